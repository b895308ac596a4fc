/*
 * Translates Yandex rewarded ad events into calls on the Google mediation rewarded callback.
 * Clicks and impressions become reports, dismissal becomes close, a shown ad becomes open plus
 * video start, and an earned reward is wrapped in RewardItemAdapter before being passed on.
 */
package adapter.rewarded;

import adapter.ErrorCodes;
import adapter.ErrorMapper;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

/** Yandex rewarded ad event listener wrapper for the Google rewarded ad event callback. */
public final class RewardedAdListener implements RewardedAdEventListener {
    public final MediationRewardedAdCallback callback;
    public final ErrorMapper errorMapper;

    public RewardedAdListener(MediationRewardedAdCallback callback, ErrorMapper errorMapper) {
        this.callback = callback;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void onAdClicked() {
        callback.reportAdClicked();
    }

    @Override
    public final void onAdFailedToShow(AdError error) {
        // The Google error takes its code from ErrorCodes given null, its message from the Yandex
        // error description, and the Yandex package name as its domain.
        callback.onAdFailedToShow(new com.google.android.gms.ads.AdError(ErrorCodes.toErrorCode(null),
                error.getDescription(), "com.yandex.mobile.ads"));
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
        callback.reportAdImpression();
    }

    @Override
    public final void onAdDismissed() {
        callback.onAdClosed();
    }

    @Override
    public final void onAdShown() {
        // Opened is reported before video start, in that order.
        callback.onAdOpened();
        callback.onVideoStart();
    }

    @Override
    public final void onRewarded(Reward reward) {
        callback.onUserEarnedReward(new RewardItemAdapter(reward));
    }
}
