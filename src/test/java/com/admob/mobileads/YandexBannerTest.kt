/*
 * Loads banners through YandexBanner with different server parameters, extras and child-directed
 * values, then inspects the Yandex view the host receives. Every configuration gets a host size of
 * 300 by 250, so the tests can tell whether the JSON size or the host size was used. One HostLoad
 * serves each test, so the last load's ad or error is what gets checked.
 */
package com.admob.mobileads

import adapter.ErrorCodes
import adapter.ErrorMapper
import android.os.Bundle
import banner.BannerAdWrapper
import banner.BannerEventListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds
import example.HostCallbacks
import example.HostLoad
import example.serverParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YandexBannerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val host = HostCallbacks()
    private val load = HostLoad<MediationBannerAd, MediationBannerAdCallback>(host)

    /**
     * childDirected defaults to -1, a value neither age test uses; the cast gives null when the
     * load failed.
     */
    private fun loadBanner(json: String, extras: Bundle = Bundle(), childDirected: Int = -1): BannerAdView? {
        val configuration = MediationBannerAdConfiguration(context, serverParameters(json), extras, AdSize(300, 250), childDirected)
        YandexBanner().loadBannerAd(configuration, load)
        return load.ad?.view as BannerAdView?
    }

    @Test
    fun loadedBannerViewCarriesUnitIdSizeTagsAndChildDirectedTag() {
        val extras = Bundle().apply { putString("sport", "x"); putInt("news", 1) }
        val view = loadBanner("""{"adUnitId": "unit", "adWidth": "320", "adHeight": "50"}""", extras, 1)!!

        assertEquals("unit", view.adUnitId)
        assertEquals(320 to 50, view.adSize!!.width to view.adSize!!.height)
        // The extras' keys, not their values, become the request's context tags.
        assertEquals(setOf("sport", "news"), view.adRequest!!.contextTags.toSet())
        // childDirected 1 marks the user as age restricted in the SDK's global setting.
        assertEquals(true, MobileAds.getAgeRestrictedUser())
    }

    @Test
    fun blockIdAndTheHostSizeServeWhenTheJsonLacksThem() {
        val view = loadBanner("""{"blockID": "block", "adWidth": "320", "adHeight": "x"}""", childDirected = 0)!!

        assertEquals("block", view.adUnitId)
        // adHeight "x" is not a number, so the 320 width is dropped as well and the host's 300 by
        // 250 applies.
        assertEquals(300 to 250, view.adSize!!.width to view.adSize!!.height)
        assertEquals(false, MobileAds.getAgeRestrictedUser())
    }

    @Test
    fun missingUnitIdOrBadJsonFailsAsAnInvalidRequest() {
        for (json in listOf("{}", "{")) {
            // "{}" has no id and "{" is malformed JSON; both end as an invalid request rather than
            // an exception.
            assertNull(loadBanner(json))
            assertEquals(ErrorCodes.ERROR_CODE_INVALID_REQUEST, load.error?.code)
        }
    }

    @Test
    fun bannerEventsReachTheHostAndLoadErrorsAreMapped() {
        val listener = loadBanner("""{"adUnitId": "unit"}""")!!.bannerAdEventListener!!
        listener.onAdClicked()
        listener.onImpression(null)
        listener.onLeftApplication()
        listener.onReturnedToApplication()
        // opened comes before left application because one onLeftApplication reports both.
        assertEquals(listOf("clicked", "impression", "opened", "left application", "closed"), host.events)

        val failed = HostLoad<MediationBannerAd, MediationBannerAdCallback>(host)
        // Built by hand to test a failure, since a failed load never yields a view whose listener
        // could be reached.
        BannerEventListener(BannerAdWrapper(BannerAdView(context)), failed, ErrorMapper())
            .onAdFailedToLoad(AdRequestError(AdRequestError.Code.NETWORK_ERROR, "offline"))
        assertEquals(ErrorCodes.ERROR_CODE_NETWORK_ERROR to "offline", failed.error!!.code to failed.error!!.message)
    }
}
