/*
 * Checks that every adapter class, created by name as the host does, reports initialization and
 * the same version. It also checks that the integration provider logs only when Android creates it
 * with a context.
 */
package com.admob.mobileads

import adapter.VersionParser
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import example.HostCallbacks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InitializationTest {
    private val adapters = listOf("YandexBanner", "YandexInterstitial", "YandexRewarded", "YandexNative")
        .map { Class.forName("com.admob.mobileads.$it").getDeclaredConstructor().newInstance() as Adapter }

    @Test
    fun everyAdapterReportsInitializationFromTheSdk() {
        for (adapter in adapters) {
            // A new HostCallbacks per adapter keeps one adapter's events out of the next one's
            // check.
            val host = HostCallbacks()
            adapter.initialize(RuntimeEnvironment.getApplication(), host, emptyList())
            assertEquals(listOf("initialized"), host.events)
        }
    }

    @Test
    fun versionsKeepThreePartsAndFallBackToZero() {
        adapters.forEach { assertEquals(VersionInfo(7, 18, 4), it.versionInfo) }
        // A version with fewer than three parts falls back to 0.0.0, while a non-numeric part
        // becomes 0 on its own.
        assertEquals(VersionInfo(0, 0, 0), VersionParser.parseVersionInfo("7.18"))
        assertEquals(VersionInfo(7, 0, 4), VersionParser.parseVersionInfo("7.beta.4"))
    }

    @Test
    fun providerLogsTheIntegrationWhenAndroidCreatesIt() {
        Robolectric.setupContentProvider(AdMobIntegrityCheckProvider::class.java)
        assertEquals(2, ShadowLog.getLogsForTag("YandexAds").size)
    }

    @Test
    fun providerWithoutContextLogsNothing() {
        // A provider built with its constructor has no context attached, yet onCreate still
        // returns true.
        assertTrue(AdMobIntegrityCheckProvider().onCreate())
        assertTrue(ShadowLog.getLogsForTag("YandexAds").isEmpty())
    }
}
