/*
 * Loads Yandex native ads for AdMob mediation. initialize starts the Yandex SDK and reports
 * success to AdMob when it finishes. loadNativeAd reads an ad unit id from the parsed server
 * parameters, builds a request configuration and gives a new NativeAdLoader a NativeAdLoadListener
 * that wraps AdMob's load callback, so load results reach AdMob through that listener. A missing
 * id or a thrown error becomes an AdMob error through ErrorCodes and ErrorMapper and goes to the
 * same callback.
 */
package com.admob.mobileads

import adapter.ErrorCodes
import adapter.ErrorMapper
import adapter.ServerParametersParser
import adapter.VersionParser
import adapter.YandexAdRequestCreator
import adapter.listener.NativeAdLoadListener
import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.YandexNativeAdMappersFactory

/**
 * AdMob mediation adapter that loads Yandex native ads.
 */
class YandexNative @JvmOverloads constructor(
        private val yandexAdRequestCreator: YandexAdRequestCreator = YandexAdRequestCreator(),
        private val adMobAdErrorCreator: ErrorMapper = ErrorMapper(),
        private val yandexErrorConverter: ErrorCodes = ErrorCodes(),
        private val serverParametersParser: ServerParametersParser = ServerParametersParser(),
        private val yandexVersionInfoProvider: VersionParser = VersionParser()
) : Adapter()
{
    /**
     * Holds the callback of the latest loadNativeAd call. Each call replaces it before anything
     * else runs, so failures go to that call's caller.
     */
    private var loadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>? = null

    private fun notifyInitializationSucceeded(initializationCompleteCallback: InitializationCompleteCallback) {
        initializationCompleteCallback.onInitializationSucceeded()
    }

    /**
     * @brief Used to initialize network SDK
     */
    override fun initialize(context: Context,
                            initializationCompleteCallback: InitializationCompleteCallback,
                            mediationConfigurations: List<MediationConfiguration>) {
        // The mediation configurations are not read. Success is reported only from the SDK's
        // completion block, so AdMob waits until the Yandex SDK has started.
        MobileAds.initialize(context) {
            notifyInitializationSucceeded(initializationCompleteCallback)
        }
    }

    /**
     * @brief Used to request native type ad
     */
    public override fun loadNativeAd(
            mediationNativeAdConfiguration: MediationNativeAdConfiguration,
            callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>) {
        loadCallback = callback

        val bundle = mediationNativeAdConfiguration.serverParameters

        // Parsing and the loader setup run inside this try, so a malformed bundle becomes a
        // failure on the callback instead of an exception thrown to AdMob.
        try {
            val serverParams = serverParametersParser.parseParameters(bundle)

            val context = mediationNativeAdConfiguration.context

            // The id is read from "adUnitId" first. When that is null or empty, the "blockID" key
            // is tried instead, so parameters that hold only blockID still load.
            var adUnitId = serverParams.parameters.optString("adUnitId")
            if (adUnitId.isNullOrEmpty()) {
                adUnitId = serverParams.parameters.optString("blockID")
            }

            // When both keys give nothing, no loader is created and AdMob receives an "Invalid
            // request" error.
            if (adUnitId.isNullOrEmpty()) {
                val error = yandexErrorConverter.createRequestError("Invalid request")
                loadCallback?.onFailure(adMobAdErrorCreator.toAdError(error))
            } else {
                // A new loader is made for each request, and no field of this class keeps it.
                val loader = NativeAdLoader(context)
                // loadCallback was just set from a non-null parameter, so this block always gives
                // a listener. The listener gets the mediation extras, a mapper factory and an
                // error mapper, which it uses to build the AdMob ad or error.
                val nativeAdLoadListener = loadCallback?.let {
                    NativeAdLoadListener(context,
                            it,
                            mediationNativeAdConfiguration.mediationExtras,
                            YandexNativeAdMappersFactory(),
                            ErrorMapper())
                }
                // Each key of the mediation extras bundle is sent to Yandex as a context tag. Null
                // keys are dropped by filterNotNull below.
                val contextTags = mediationNativeAdConfiguration.mediationExtras.keySet() ?: emptySet<String>()
                val configuration = NativeAdRequestConfiguration.Builder(adUnitId)
                        .setParameters(yandexAdRequestCreator.adapterInfo.getAdapterInfo())
                        .setContextTags(contextTags.filterNotNull())
                        .build()
                loader.setNativeAdLoadListener(nativeAdLoadListener)
                loader.loadAd(configuration)
            }
        } catch (th: Throwable) {
            // A throwable without a message produces an empty error description.
            val message = th.message ?: ""
            val error = yandexErrorConverter.createRequestError(message)
            loadCallback?.onFailure(adMobAdErrorCreator.toAdError(error))
        }
    }

    /**
     * @return version of third party SDK
     */
    override fun getSDKVersionInfo(): VersionInfo {
        return VersionParser.parseVersionInfo(MobileAds.getLibraryVersion())
    }

    /**
     * @return version of adapter
     */
    override fun getVersionInfo(): VersionInfo {
        return VersionParser.parseVersionInfo("7.18.4.0")
    }
}
