/*
 * Bridges a loaded Yandex native ad into AdMob's native format. The factory builds a mapper whose
 * constructor copies each asset into AdMob's fields once. Later, trackViews binds the host's views
 * to the Yandex ad, so the Yandex SDK does the click and impression tracking. Image assets become
 * drawables at mapping time, not when shown.
 */
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAd as AdMobNativeAd
import com.google.android.gms.ads.nativead.NativeAdAssetNames

/** Makes the AdMob native ad mapper of a loaded Yandex native ad. */
class YandexNativeAdMappersFactory {
    fun createAdMapper(context: Context, nativeAd: NativeAd, extras: Bundle): UnifiedNativeAdMapper {
        return YandexNativeAdMapper(context, nativeAd, extras)
    }
}

/**
 * Carries the Yandex ad's assets in AdMob's fields. The Yandex SDK tracks clicks and impressions
 * itself once the ad is bound to the views that AdMob passes to trackViews.
 */
private class YandexNativeAdMapper(context: Context, private val nativeAd: NativeAd, extras: Bundle) :
    UnifiedNativeAdMapper() {

    init {
        val assets = nativeAd.adAssets
        headline = assets.title
        body = assets.body
        callToAction = assets.callToAction
        advertiser = assets.domain
        price = assets.price
        // The Yandex rating is a Float: 4.5f widens to 4.5, and no rating leaves starRating null.
        starRating = assets.rating?.toDouble()
        icon = assets.icon?.let { ImageAsset(context, it) }
        // No image gives an empty list rather than null.
        images = listOfNotNull(assets.image?.let { ImageAsset(context, it) })
        this.extras = extras
        // With both overrides set, AdMob leaves click and impression reporting to the mapper's
        // side, which here is the bound Yandex ad.
        overrideClickHandling = true
        overrideImpressionRecording = true
    }

    override fun trackViews(
        containerView: View,
        clickableAssetViews: Map<String, View>,
        nonClickableAssetViews: Map<String, View>
    ) {
        // Clickable views are added last, so if both maps hold the same asset name the clickable
        // view wins; an asset name missing from both passes null to its setter.
        val views = nonClickableAssetViews + clickableAssetViews
        val binder = NativeAdViewBinder.Builder(containerView)
            .setTitleView(views[NativeAdAssetNames.ASSET_HEADLINE])
            .setBodyView(views[NativeAdAssetNames.ASSET_BODY])
            .setCallToActionView(views[NativeAdAssetNames.ASSET_CALL_TO_ACTION])
            .setDomainView(views[NativeAdAssetNames.ASSET_ADVERTISER])
            .setPriceView(views[NativeAdAssetNames.ASSET_PRICE])
            .setRatingView(views[NativeAdAssetNames.ASSET_STAR_RATING])
            .setIconView(views[NativeAdAssetNames.ASSET_ICON])
            .setMediaView(views[NativeAdAssetNames.ASSET_IMAGE])
            .build()
        nativeAd.bindNativeAd(binder)
    }
}

private class ImageAsset(context: Context, image: NativeAdImage) : AdMobNativeAd.Image() {
    /**
     * Built once from the Yandex bitmap, using the context's resources for screen density.
     */
    override val drawable: Drawable = BitmapDrawable(context.resources, image.bitmap)
}
