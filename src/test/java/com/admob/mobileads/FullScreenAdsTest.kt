/*
 * Exercises the interstitial and rewarded adapters through a HostLoad and a shared HostCallbacks.
 * Each adapter is expected to hand itself to the host as the loaded ad, so showAd is called on the
 * adapter directly. Later events are fired by hand on the listener that the adapter installs on a
 * Yandex ad passed to onAdLoaded. Load failures are checked both for the adapter's own rejected
 * request and for errors reported by the Yandex SDK.
 */
package com.admob.mobileads

import adapter.ErrorCodes
import android.app.Activity
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import example.HostCallbacks
import example.HostLoad
import example.serverParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FullScreenAdsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = HostCallbacks()
    /**
     * Minimal server parameters holding only a unit id.
     */
    private val unit = serverParameters("""{"adUnitId": "unit"}""")

    @Test
    fun interstitialLoadsShowsAndForwardsItsEvents() {
        val adapter = YandexInterstitial()
        val load = HostLoad<MediationInterstitialAd, MediationInterstitialAdCallback>(host)
        adapter.loadInterstitialAd(MediationInterstitialAdConfiguration(context, unit), load)
        assertSame(adapter, load.ad)
        adapter.showAd(activity)
        // Only the show's events are in the list here, since a successful load through HostLoad
        // adds none.
        assertEquals(listOf("opened", "impression"), host.events)

        val ad = InterstitialAd("unit")
        // A second onAdLoaded with a hand-made ad is expected to attach the adapter's event
        // listener to that ad, which the !! below requires.
        adapter.onAdLoaded(ad)
        ad.adEventListener!!.run {
            onAdClicked()
            onAdDismissed()
            onAdFailedToShow(AdError("expired"))
        }
        // drop(2) skips the two show events; the show failure maps to code 0 because show failures
        // carry no request error.
        assertEquals(listOf("clicked", "closed", "failed to show 0 expired"), host.events.drop(2))
    }

    @Test
    fun rewardedLoadsShowsAndGrantsTheReward() {
        val adapter = YandexRewarded()
        val load = HostLoad<MediationRewardedAd, MediationRewardedAdCallback>(host)
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(context, unit), load)
        assertSame(adapter, load.ad)
        adapter.showAd(activity)
        assertEquals(listOf("opened", "video started", "impression"), host.events)

        val ad = RewardedAd("unit")
        adapter.onAdLoaded(ad)
        ad.adEventListener!!.run {
            onRewarded(Reward(5, "coins"))
            onAdFailedToShow(AdError("expired"))
            onAdDismissed()
        }
        // drop(3) skips opened, video started and impression; the reward's amount 5 and type coins
        // appear in the earned event.
        assertEquals(listOf("earned 5 coins", "failed to show 0 expired", "closed"), host.events.drop(3))
    }

    @Test
    fun showBeforeLoadOrWithoutActivityShowsNothing() {
        YandexInterstitial().showAd(activity)
        YandexRewarded().showAd(activity)
        val rewarded = YandexRewarded()
        rewarded.loadRewardedAd(MediationRewardedAdConfiguration(context, unit), HostLoad(host))
        // The application context is not an Activity, so this show is expected to display nothing
        // even though the ad loaded.
        rewarded.showAd(context)

        assertTrue(host.events.isEmpty())
        // Three attempts give three log lines: two shows before a load and one show without an
        // Activity.
        assertEquals(3, ShadowLog.getLogsForTag("Yandex AdMob Adapter").size)
    }

    @Test
    fun loadFailuresReachTheHostMapped() {
        val interstitial = HostLoad<MediationInterstitialAd, MediationInterstitialAdCallback>(host)
        YandexInterstitial().apply {
            // A blank id is expected to fail the load at once with code 1.
            loadInterstitialAd(MediationInterstitialAdConfiguration(context, serverParameters("""{"adUnitId": " "}""")), interstitial)
            assertEquals(ErrorCodes.ERROR_CODE_INVALID_REQUEST, interstitial.error?.code)
            // A later SDK failure overwrites the stored error, so the check below sees code 2.
            onAdFailedToLoad(AdRequestError(AdRequestError.Code.NETWORK_ERROR, "offline"))
        }
        assertEquals(ErrorCodes.ERROR_CODE_NETWORK_ERROR, interstitial.error?.code)

        val rewarded = HostLoad<MediationRewardedAd, MediationRewardedAdCallback>(host)
        YandexRewarded().apply {
            loadRewardedAd(MediationRewardedAdConfiguration(context, serverParameters("{}")), rewarded)
            assertEquals(ErrorCodes.ERROR_CODE_INVALID_REQUEST, rewarded.error?.code)
            onAdFailedToLoad(AdRequestError(AdRequestError.Code.NO_FILL, "no ads"))
        }
        // NO_FILL maps to 3, and the Yandex description becomes the AdMob message.
        assertEquals(ErrorCodes.ERROR_CODE_NO_FILL to "no ads", rewarded.error!!.code to rewarded.error!!.message)
    }
}
