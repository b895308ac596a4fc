/*
 * Drives each Yandex adapter end to end in one Robolectric run and prints what comes back instead
 * of asserting. All four formats share one HostCallbacks, so create and report each trim its
 * events list: create removes the initialization event, and report empties the list. That keeps
 * every printed line to one format's callbacks. The steps must run in this order because the list
 * is shared and each full-screen ad is shown right after its load.
 */
package example

import android.app.Activity
import android.os.Bundle
import com.admob.mobileads.AdMobIntegrityCheckProvider
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Plays the mediation host: creates each adapter by class name, initializes it, loads an ad with
 * the server parameters set up for the network, shows the full-screen ads on an Activity, starts
 * the integration check provider as Android does, and prints each callback that comes back.
 */
@RunWith(RobolectricTestRunner::class)
class MediationExample {
    private val context = RuntimeEnvironment.getApplication()
    private val host = HostCallbacks()

    private fun create(name: String): Adapter {
        // Needs a public no-argument constructor on com.admob.mobileads.<name>; a missing class
        // throws ClassNotFoundException, and a class that is not an Adapter fails the cast.
        val adapter = Class.forName("com.admob.mobileads.$name").getDeclaredConstructor().newInstance() as Adapter
        adapter.initialize(context, host, emptyList())
        // removeLast assumes initialize reported back synchronously; with an empty list it throws
        // NoSuchElementException.
        println("$name: ${host.events.removeLast()}; adapter ${adapter.versionInfo}; SDK ${adapter.sdkVersionInfo}")
        return adapter
    }

    private fun report(format: String, result: Any?) {
        println("$format: $result; callbacks ${host.events}")
        host.events.clear()
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The same JSON goes to every format; YandexBannerTest expects its adWidth and adHeight,
        // 320 by 50, to win over the 300 by 250 AdSize given to the banner configuration.
        val parameters = serverParameters("""{"adUnitId": "demo-unit", "adWidth": "320", "adHeight": "50"}""")

        val banner = HostLoad<MediationBannerAd, MediationBannerAdCallback>(host)
        // The final 0 is the child-directed value, which YandexBannerTest expects to mark the user
        // as not age restricted.
        create("YandexBanner").loadBannerAd(MediationBannerAdConfiguration(context, parameters, Bundle(), AdSize(300, 250), 0), banner)
        report("banner", banner.ad?.view ?: banner.error)

        val interstitial = HostLoad<MediationInterstitialAd, MediationInterstitialAdCallback>(host)
        create("YandexInterstitial").loadInterstitialAd(MediationInterstitialAdConfiguration(context, parameters), interstitial)
        // The safe call skips the show when the load failed, so report then prints the error with
        // no show callbacks.
        interstitial.ad?.showAd(activity)
        report("interstitial", interstitial.ad ?: interstitial.error)

        val rewarded = HostLoad<MediationRewardedAd, MediationRewardedAdCallback>(host)
        create("YandexRewarded").loadRewardedAd(MediationRewardedAdConfiguration(context, parameters), rewarded)
        rewarded.ad?.showAd(activity)
        report("rewarded", rewarded.ad ?: rewarded.error)

        val native = HostLoad<UnifiedNativeAdMapper, MediationNativeAdCallback>(host)
        // The native ad is loaded but not shown; showing it means the host binding views through
        // the mapper's trackViews.
        create("YandexNative").loadNativeAd(MediationNativeAdConfiguration(context, parameters, Bundle()), native)
        report("native", native.ad ?: native.error)

        // Creating the provider through Robolectric attaches a context and calls onCreate, as
        // Android does at app start; InitializationTest expects two YandexAds log lines from it.
        Robolectric.setupContentProvider(AdMobIntegrityCheckProvider::class.java)
        ShadowLog.getLogsForTag("YandexAds").forEach { println("YandexAds log: ${it.msg}") }
    }
}
