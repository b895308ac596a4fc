/*
 * Connects AdMob interstitial mediation to the Yandex Mobile Ads SDK. A single object acts as the
 * adapter, as the MediationInterstitialAd handed to AdMob and as the SDK's load listener.
 * loadInterstitialAd resolves the ad unit id and starts a load on a lazily created
 * InterstitialAdLoader. The SDK then calls onAdLoaded or onAdFailedToLoad, which store the ad or
 * report to the saved AdMob callback. showAd works only after onAdLoaded has stored an ad.
 */
package com.admob.mobileads

import android.app.Activity
import android.content.Context
import android.util.Log

import adapter.AdRequestMapper
import adapter.AdapterInfo
import adapter.ErrorCodes
import adapter.ErrorMapper
import adapter.ServerParametersParser
import adapter.VersionParser

import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

import interstitial.InterstitialEventListener
import interstitial.InterstitialLoaderFactory

/**
 * The class passes itself both to onSuccess and to the loader as its listener, so its fields
 * connect the load step and the show step.
 */
class YandexInterstitial @JvmOverloads constructor(
    private val interstitialLoaderFactory: InterstitialLoaderFactory = InterstitialLoaderFactory(),
    private val adRequestMapper: AdRequestMapper = AdRequestMapper(),
    private val adMobAdErrorCreator: ErrorMapper = ErrorMapper(),
    private val yandexErrorConverter: ErrorCodes = ErrorCodes(),
    private val serverParametersParser: ServerParametersParser =
        ServerParametersParser(),
    private val yandexVersionInfoProvider: VersionParser = VersionParser()
) : Adapter(), MediationInterstitialAd, InterstitialAdLoadListener {

    private var adLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>? =
        null
    /**
     * Created on the first load and reused for later loads on this instance, so it keeps the
     * context from that first load.
     */
    private var adLoader: InterstitialAdLoader? = null
    /**
     * Stays null until onAdLoaded runs; showAd checks it before showing.
     */
    private var interstitialAd: InterstitialAd? = null


    private fun notifyInitializationSucceeded(callback: InitializationCompleteCallback) {
        callback.onInitializationSucceeded()
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration?>
    ) {
        MobileAds.initialize(context) { notifyInitializationSucceeded(initializationCompleteCallback) }
    }

    override fun loadInterstitialAd(
        mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        // Saved before parsing so the catch block and the later listener callbacks can report to
        // it.
        adLoadCallback = callback

        val serverParameters = mediationInterstitialAdConfiguration.serverParameters
        try {
            val serverParams =
                serverParametersParser.parseParameters(serverParameters)

            // Uses "blockID" when "adUnitId" is null or empty; the result can still be null or
            // blank.
            val adUnitId = serverParams.parameters.optString("adUnitId")
                .takeUnless { it.isNullOrEmpty() }
                ?: serverParams.parameters.optString("blockID")

            // A blank id such as "  " produces no configuration. Unlike the banner path, this
            // sends whitespace-only ids to the invalid-request branch.
            val adRequestConfiguration =
                adUnitId?.takeIf { it.isNotBlank() }
                ?.let { AdRequestConfiguration.Builder(it)
                    .setParameters(AdapterInfo.getAdapterInfo())
                    .build() }

            if (adRequestConfiguration != null) {
                val context: Context = mediationInterstitialAdConfiguration.context
                // Registers this object as the load listener once, when the loader is created, so
                // every later load reports to onAdLoaded or onAdFailedToLoad.
                val loader = adLoader ?: InterstitialAdLoader(context).also {
                    it.setAdLoadListener(this)
                    adLoader = it
                }
                loader.loadAd(adRequestConfiguration)
            } else {
                val loadingError: AdRequestError =
                    yandexErrorConverter.createRequestError("Invalid request")
                adLoadCallback?.onFailure(adMobAdErrorCreator.toAdError(loadingError))
            }
        } catch (throwable: Throwable) {
            val loadingError: AdRequestError =
                yandexErrorConverter.createRequestError(throwable.message ?: "")
            adLoadCallback?.onFailure(adMobAdErrorCreator.toAdError(loadingError))
        }
    }

    override fun getSDKVersionInfo(): VersionInfo {
        return VersionParser.parseVersionInfo(MobileAds.getLibraryVersion())
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionParser.parseVersionInfo("7.18.4.0")
    }

    override fun showAd(context: Context) {
        val ad = interstitialAd
        // The SDK needs an Activity to show the ad. A non-Activity context, like an ad that has
        // not loaded yet, only leads to a debug log and no callback.
        val activity = context as? Activity
        if (ad != null && activity != null) {
            ad.show(activity)
        } else {
            Log.d("Yandex AdMob Adapter", "Tried to show a Yandex Mobile Ads SDK interstitial ad before it finished loading. Please try again.")
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The ad is stored before onSuccess so that showAd can find it as soon as AdMob is told of
        // the load.
        this.interstitialAd = interstitialAd
        // If no load callback is set, the ad is still kept but gets no event listener, so its show
        // and click events go nowhere.
        adLoadCallback?.let { callback ->
            val adMobAdCallback = callback.onSuccess(this@YandexInterstitial)
            // The listener wraps the callback returned by onSuccess, so show, click and dismiss
            // events reach AdMob through it.
            interstitialAd.setAdEventListener(
                InterstitialEventListener(adMobAdCallback, adMobAdErrorCreator)
            )
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        // SDK load failures go through the same error mapper as the adapter's own invalid-request
        // errors.
        val adMobError = adMobAdErrorCreator.toAdError(error)
        adLoadCallback?.onFailure(adMobError)
    }

}
