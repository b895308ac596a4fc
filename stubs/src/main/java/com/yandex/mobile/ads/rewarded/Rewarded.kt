// Stand-in for the Yandex Mobile Ads SDK's rewarded ads. Plain: a load answers at once with an ad
// for the request's unit id; show(activity) reports shown and impression; the ad keeps the listener
// that the adapter set, so that the host can play its later events and the reward through it.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener {
    fun onAdLoaded(rewardedAd: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
}

class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(adRequestConfiguration: AdRequestConfiguration) {
        listener?.onAdLoaded(RewardedAd(adRequestConfiguration.adUnitId))
    }
}

class RewardedAd(val adUnitId: String) {
    var adEventListener: RewardedAdEventListener? = null
        private set

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        adEventListener = listener
    }

    fun show(activity: Activity) {
        // Never calls onRewarded or onAdDismissed, while the Yandex SDK opens the ad on screen and
        // calls onRewarded when the user earns the reward.
        adEventListener?.onAdShown()
        adEventListener?.onAdImpression(ImpressionData())
    }
}
