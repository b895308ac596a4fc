/*
 * Connects AdMob banner mediation to the Yandex Mobile Ads SDK. initialize starts the SDK and
 * reports success from the SDK's completion callback. loadBannerAd parses the server parameters,
 * builds an AdRequest, picks the ad unit id and size, and then sets up a BannerAdView whose events
 * a BannerEventListener forwards to the stored AdMob load callback. A missing unit id or any
 * exception thrown before the load starts is reported through that same callback as a mapped
 * AdError.
 */
package com.admob.mobileads

import android.content.Context

import adapter.AdapterInfo
import adapter.ErrorCodes
import adapter.ErrorMapper
import adapter.ServerParametersParser
import adapter.VersionParser
import adapter.YandexAdRequestCreator

import banner.AdSizeProvider
import banner.BannerAdWrapper
import banner.BannerEventListener

import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds

class YandexBanner @JvmOverloads constructor(
    private val yandexAdRequestCreator: YandexAdRequestCreator = YandexAdRequestCreator(),
    private val adMobAdErrorCreator: ErrorMapper = ErrorMapper(),
    private val yandexErrorConverter: ErrorCodes = ErrorCodes(),
    private val serverParametersParser: ServerParametersParser =
        ServerParametersParser(),
    private val yandexVersionInfoProvider: VersionParser = VersionParser(),
    private val yandexAdSizeProvider: AdSizeProvider = AdSizeProvider()
) : Adapter() {
    /**
     * Holds the callback of the latest load; each loadBannerAd call overwrites it, and the failure
     * paths and the event listener all use it.
     */
    private var adLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>? = null

    private fun notifyInitializationSucceeded(callback: InitializationCompleteCallback) {
        callback.onInitializationSucceeded()
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration?>
    ) {
        // Success is reported only when the SDK invokes this completion lambda, so AdMob waits
        // until the SDK has started.
        MobileAds.initialize(context) { notifyInitializationSucceeded(initializationCompleteCallback) }
    }

    override fun loadBannerAd(
        mediationBannerAdConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        // Stored before the try block so the catch block can still report a failure if parsing
        // throws.
        this.adLoadCallback = callback
        val serverParameters = mediationBannerAdConfiguration.serverParameters

        try {
            // May throw on malformed parameters; the catch block below turns the throwable into a
            // request error.
            val serverParams = serverParametersParser.parseParameters(serverParameters)

            val adapterInfo = AdapterInfo.getAdapterInfo()
            val adRequestBuilder = AdRequest.Builder().apply {
                setParameters(adapterInfo)
            }
            // 1 = tagged as child-directed, 0 = not tagged; other values leave the setting unchanged
            when (mediationBannerAdConfiguration.taggedForChildDirectedTreatment()) {
                // This setter is called on the static MobileAds entry, not on the request builder
                // being built here.
                1 -> MobileAds.setAgeRestrictedUser(true)
                0 -> MobileAds.setAgeRestrictedUser(false)
            }
            // Only the extras' keys, not their values, become context tags, and null keys are
            // dropped.
            mediationBannerAdConfiguration.mediationExtras.keySet()?.let {
                adRequestBuilder.setContextTags(it.toList().filterNotNull())
            }
            val adRequest = adRequestBuilder.build()
            val context: Context = mediationBannerAdConfiguration.context
            var adUnitId = serverParams.parameters.optString("adUnitId")
            // Falls back to the "blockID" key when "adUnitId" is null or empty; a whitespace-only
            // id passes this check.
            if (adUnitId.isNullOrEmpty()) {
                adUnitId = serverParams.parameters.optString("blockID")
            }
            // With neither key usable, the failure is reported at once and no BannerAdView is
            // created.
            if (adUnitId.isNullOrEmpty()) {
                val loadingError: AdRequestError = yandexErrorConverter.createRequestError("Invalid request")
                adLoadCallback?.onFailure(adMobAdErrorCreator.toAdError(loadingError))
                return
            }
            val adView = BannerAdView(context)
            val bannerAdWrapper = BannerAdWrapper(adView)
            val androidAdSize = mediationBannerAdConfiguration.adSize
            // Both values must parse as integers to override the AdMob size. For example, adWidth
            // "320" with adHeight "abc" leaves the height null, so the AdMob adSize is used
            // instead.
            val adWidth = serverParams.parameters.optString("adWidth")?.toIntOrNull()
            val adHeight = serverParams.parameters.optString("adHeight")?.toIntOrNull()
            val yandexAdSize = if (adWidth != null && adHeight != null) BannerAdSize.fixedSize(context, adWidth, adHeight) else null
            // If the AdMob size is also null, finalAdSize stays null and setAdSize is skipped, so
            // the view keeps its default size.
            val finalAdSize = yandexAdSize ?: (if (androidAdSize != null) BannerAdSize.fixedSize(
                context, androidAdSize.width, androidAdSize.height) else null)

            // The listener wraps the view and the load callback, so banner load results reach
            // AdMob through it and not through this class.
            val bannerEventListener = adLoadCallback?.let {
                BannerEventListener(bannerAdWrapper, it, adMobAdErrorCreator)
            }

            // Size, unit id and listener are all set before loadAd so that the request uses them
            // and its events reach the listener.
            finalAdSize?.let { adView.setAdSize(it) }
            adView.setAdUnitId(adUnitId)
            adView.setBannerAdEventListener(bannerEventListener)
            adView.loadAd(adRequest)
        } catch (throwable: Throwable) {
            // A throwable with no message becomes an error with an empty message string.
            val loadingError: AdRequestError =
                yandexErrorConverter.createRequestError(throwable.message ?: "")
            adLoadCallback?.onFailure(adMobAdErrorCreator.toAdError(loadingError))
        }
    }

    override fun getSDKVersionInfo(): VersionInfo {
        // Uses the same three-segment parsing, so an SDK version string with fewer than three
        // segments is reported as 0.0.0.
        return VersionParser.parseVersionInfo(MobileAds.getLibraryVersion())
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionParser.parseVersionInfo("7.18.4.0")
    }
}
