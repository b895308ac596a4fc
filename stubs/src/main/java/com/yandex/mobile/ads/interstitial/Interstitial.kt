// Stand-in for the Yandex Mobile Ads SDK's interstitial ads. Plain: a load answers at once with an
// ad for the request's unit id; show(activity) reports shown and impression; the ad keeps the
// listener that the adapter set, so that the host can play its later events through it.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(adRequestConfiguration: AdRequestConfiguration) {
        listener?.onAdLoaded(InterstitialAd(adRequestConfiguration.adUnitId))
    }
}

class InterstitialAd(val adUnitId: String) {
    var adEventListener: InterstitialAdEventListener? = null
        private set

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        adEventListener = listener
    }

    fun show(activity: Activity) {
        // Shows nothing and never reports a click or dismissal, while the Yandex SDK opens the ad
        // on screen and calls onAdDismissed when the user closes it.
        adEventListener?.onAdShown()
        adEventListener?.onAdImpression(ImpressionData())
    }
}
