// Stand-in for the Yandex Mobile Ads SDK's native ads. Plain: a load answers at once with an ad
// without assets; binding an ad to views makes their clicks the ad's clicks and reports an
// impression to the listener that the adapter set.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface NativeAdEventListener {
    fun onAdClicked()
    fun onImpression(impressionData: ImpressionData?)
}

class NativeAdRequestConfiguration private constructor(
    val adUnitId: String,
    val parameters: Map<String, String>,
    val contextTags: List<String>
) {
    class Builder(private val adUnitId: String) {
        private var parameters = emptyMap<String, String>()
        private var contextTags = emptyList<String>()

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }
        fun setContextTags(contextTags: List<String>) = apply { this.contextTags = contextTags }
        fun build() = NativeAdRequestConfiguration(adUnitId, parameters, contextTags)
    }
}

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        // Ignores the configuration and always loads an ad whose assets are all null, while the
        // Yandex SDK fetches an ad for the unit id or reports onAdFailedToLoad.
        listener?.onAdLoaded(NativeAd(NativeAdAssets()))
    }
}

class NativeAdImage(val bitmap: Bitmap)

class NativeAdAssets(
    val title: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val domain: String? = null,
    val price: String? = null,
    val rating: Float? = null,
    val icon: NativeAdImage? = null,
    val image: NativeAdImage? = null
)

class NativeAdViewBinder private constructor(val assetViews: Map<String, View>) {
    class Builder(nativeAdView: View) {
        private val assetViews = mutableMapOf<String, View>()

        private fun set(asset: String, view: View?) = apply { view?.let { assetViews[asset] = it } }
        fun setTitleView(view: View?) = set("title", view)
        fun setBodyView(view: View?) = set("body", view)
        fun setCallToActionView(view: View?) = set("callToAction", view)
        fun setDomainView(view: View?) = set("domain", view)
        fun setPriceView(view: View?) = set("price", view)
        fun setRatingView(view: View?) = set("rating", view)
        fun setIconView(view: View?) = set("icon", view)
        fun setMediaView(view: View?) = set("media", view)
        fun build() = NativeAdViewBinder(assetViews)
    }
}

class NativeAd(val adAssets: NativeAdAssets) {
    private var eventListener: NativeAdEventListener? = null

    fun setNativeAdEventListener(listener: NativeAdEventListener?) {
        eventListener = listener
    }

    fun bindNativeAd(binder: NativeAdViewBinder) {
        // Only sets click listeners and reports an impression at once, while the Yandex SDK fills
        // the bound views with the ad's assets and counts an impression once the ad is seen.
        binder.assetViews.values.forEach { view -> view.setOnClickListener { eventListener?.onAdClicked() } }
        eventListener?.onImpression(ImpressionData())
    }
}
