// Stand-in for the Yandex Mobile Ads SDK's banner. Plain: a load answers at once, and the view keeps
// its size, unit id, request and the listener that the adapter set, so that the host can play the
// banner's later events through it.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun fixedSize(context: Context, width: Int, height: Int) = BannerAdSize(width, height)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

class BannerAdView(context: Context) : FrameLayout(context) {
    var adSize: BannerAdSize? = null
        private set
    var adUnitId: String? = null
        private set
    var adRequest: AdRequest? = null
        private set
    var bannerAdEventListener: BannerAdEventListener? = null
        private set

    fun setAdSize(size: BannerAdSize) {
        adSize = size
    }

    fun setAdUnitId(unitId: String) {
        adUnitId = unitId
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        bannerAdEventListener = listener
    }

    fun loadAd(request: AdRequest) {
        adRequest = request
        // Reports loaded at once and never fails, while the Yandex SDK loads over the network and
        // calls the listener later, possibly with onAdFailedToLoad.
        bannerAdEventListener?.onAdLoaded()
    }
}
