/*
 * Covers the native path at two levels. NativeAdLoadListener is fed a hand-built NativeAd to check
 * the field mapping. YandexNative loads through the host to check the mapper's tracking settings,
 * extras and view binding. Failures are checked for both the adapter's own rejected request and an
 * SDK error handed to the listener.
 */
package com.admob.mobileads

import adapter.ErrorCodes
import adapter.ErrorMapper
import adapter.listener.NativeAdLoadListener
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdAssetNames
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdAssets
import com.yandex.mobile.ads.nativeads.NativeAdImage
import com.yandex.mobile.ads.nativeads.YandexNativeAdMappersFactory
import example.HostCallbacks
import example.HostLoad
import example.serverParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YandexNativeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val host = HostCallbacks()
    private val load = HostLoad<UnifiedNativeAdMapper, MediationNativeAdCallback>(host)
    /**
     * Checked by identity later, so the mapper must keep this exact Bundle.
     */
    private val extras = Bundle().apply { putString("tag", "x") }

    private fun loadNative(json: String) =
        YandexNative().loadNativeAd(MediationNativeAdConfiguration(context, serverParameters(json), extras), load)

    @Test
    fun mapperCarriesTheAssetsAndLeavesMissingOnesEmpty() {
        // A 4 by 2 bitmap is enough because the test compares bitmap identity, not pixels.
        val image = NativeAdImage(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888))
        val assets = NativeAdAssets(title = "Title", body = "Body", callToAction = "Install", domain = "example.com", rating = 4.5f, image = image)
        NativeAdLoadListener(context, load, extras, YandexNativeAdMappersFactory(), ErrorMapper()).onAdLoaded(NativeAd(assets))

        val mapper = load.ad!!
        assertEquals(listOf("Title", "Body", "Install", "example.com"), listOf(mapper.headline, mapper.body, mapper.callToAction, mapper.advertiser))
        assertEquals(4.5, mapper.starRating!!, 0.0)
        assertSame(image.bitmap, (mapper.images.single().drawable as BitmapDrawable).bitmap)
        // Price and icon are not set in the assets, so both stay null instead of taking empty
        // values.
        assertNull(mapper.price)
        assertNull(mapper.icon)
    }

    @Test
    fun loadedAdReachesTheHostAsAMapperThatBindsItsViewsForTracking() {
        loadNative("""{"blockID": "block"}""")
        val mapper = load.ad!!
        // Both overrides must be true so AdMob leaves tracking to the bound Yandex ad.
        assertTrue(mapper.overrideClickHandling && mapper.overrideImpressionRecording)
        assertSame(extras, mapper.extras)

        val headline = View(context)
        val body = View(context)
        // The headline is passed as clickable and the body as non-clickable; both are merged and
        // bound by asset name.
        mapper.trackViews(FrameLayout(context), mapOf(NativeAdAssetNames.ASSET_HEADLINE to headline), mapOf(NativeAdAssetNames.ASSET_BODY to body))
        headline.performClick()
        body.performClick()
        // Binding is expected to report one impression, and a click on either bound view,
        // including the non-clickable body, reports a click.
        assertEquals(listOf("impression", "clicked", "clicked"), host.events)
    }

    @Test
    fun loadFailuresReachTheHostMapped() {
        // An empty adUnitId with no blockID gives no request, so the load fails with code 1.
        loadNative("""{"adUnitId": ""}""")
        assertEquals(ErrorCodes.ERROR_CODE_INVALID_REQUEST, load.error?.code)

        // A fresh listener on the same HostLoad overwrites the earlier error with NO_FILL, code 3.
        NativeAdLoadListener(context, load, extras, YandexNativeAdMappersFactory(), ErrorMapper())
            .onAdFailedToLoad(AdRequestError(AdRequestError.Code.NO_FILL, "no ads"))
        assertEquals(ErrorCodes.ERROR_CODE_NO_FILL to "no ads", load.error!!.code to load.error!!.message)
    }
}
