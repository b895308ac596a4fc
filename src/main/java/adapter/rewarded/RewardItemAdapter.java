/*
 * Presents a Yandex reward as a Google RewardItem by forwarding type and amount reads to it.
 */
package adapter.rewarded;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.yandex.mobile.ads.rewarded.Reward;

/** Yandex rewarded wrapper for the Google reward item. */
public final class RewardItemAdapter implements RewardItem {
    public final Reward reward;

    public RewardItemAdapter(Reward reward) {
        // Not null-checked; a null reward fails on the first getter call.
        this.reward = reward;
    }

    @Override
    public final String getType() {
        return reward.getType();
    }

    @Override
    public final int getAmount() {
        return reward.getAmount();
    }
}
