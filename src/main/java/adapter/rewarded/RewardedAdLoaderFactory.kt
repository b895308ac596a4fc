/*
 * Builds a new RewardedAdLoader for the given context on every call.
 */
package adapter.rewarded

import android.content.Context
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

class RewardedAdLoaderFactory {
    fun createLoader(context: Context): RewardedAdLoader {
        return RewardedAdLoader(context)
    }
}
