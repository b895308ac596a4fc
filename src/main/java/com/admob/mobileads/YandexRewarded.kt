/*
 * Loads and shows Yandex rewarded ads for AdMob mediation. This class acts as the adapter, as the
 * MediationRewardedAd returned to AdMob, and as the Yandex load listener. loadRewardedAd maps the
 * server parameters to an ad request and starts a cached loader, and that loader reports back
 * through onAdLoaded or onAdFailedToLoad on this same object. On success the ad is stored, AdMob's
 * returned callback is wrapped in a RewardedAdListener for ad events, and showAd later displays
 * the stored ad on an Activity.
 */
package com.admob.mobileads

import adapter.AdRequestMapper
import adapter.ErrorCodes
import adapter.ErrorMapper
import adapter.ServerParametersParser
import adapter.VersionParser
import adapter.rewarded.RewardedAdListener
import adapter.rewarded.RewardedAdLoaderFactory
import adapter.show.ShowFallbackAction
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

/**
 * AdMob mediation adapter that loads and shows Yandex rewarded ads.
 */
class YandexRewarded @JvmOverloads constructor(
        private val rewardedLoaderFactory: RewardedAdLoaderFactory = RewardedAdLoaderFactory(),
        private val adRequestMapper: AdRequestMapper = AdRequestMapper(),
        private val adMobAdErrorCreator: ErrorMapper = ErrorMapper(),
        private val yandexErrorConverter: ErrorCodes = ErrorCodes(),
        private val serverParametersParser: ServerParametersParser = ServerParametersParser(),
        private val yandexVersionInfoProvider: VersionParser = VersionParser()
) : Adapter(), MediationRewardedAd, RewardedAdLoadListener {

    /**
     * Created on the first valid request and reused after that, with this object already set as
     * its listener.
     */
    private var rewardedAdLoader: RewardedAdLoader? = null
    /**
     * Set by onAdLoaded and read by showAd. It stays null until a load succeeds.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Replaced on every loadRewardedAd call. The listener methods read it when results arrive, so
     * they report to the latest caller.
     */
    private var loadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>? = null

    private fun notifyInitializationSucceeded(initializationCompleteCallback: InitializationCompleteCallback) {
        initializationCompleteCallback.onInitializationSucceeded()
    }

    /**
     * @return adapter information
     */
    override fun getVersionInfo(): VersionInfo {
        return VersionParser.parseVersionInfo("7.18.4.0")
    }

    /**
     * @return SDK information
     */
    override fun getSDKVersionInfo(): VersionInfo {
        return VersionParser.parseVersionInfo(MobileAds.getLibraryVersion())
    }

    /**
     * @brief Used to initialize network SDK
     */
    override fun initialize(context: Context,
                            initializationCompleteCallback: InitializationCompleteCallback,
                            mediationConfigurations: List<MediationConfiguration>) {
        MobileAds.initialize(context) {
            notifyInitializationSucceeded(initializationCompleteCallback)
        }
    }

    /**
     * @brief Used to request rewarded type ad
     */
    override fun loadRewardedAd(mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
                                callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>) {
        this.loadCallback = callback

        val bundle = mediationRewardedAdConfiguration.serverParameters
        
        try {
            val serverParams = serverParametersParser.parseParameters(bundle)

            val adRequest = adRequestMapper.toAdRequest(serverParams)

            // A null request means the parsed parameters could not be mapped. In that case AdMob
            // gets an "Invalid request" error and the loader is not touched.
            if (adRequest != null) {
                val context = mediationRewardedAdConfiguration.context

                // The loader is created once and reused for later requests
                val loader = rewardedAdLoader ?: rewardedLoaderFactory.createLoader(context).also {
                    // The listener is attached only once, when the loader is created. Results are
                    // routed through the loadCallback field, so a reused loader still reports to
                    // the newest callback.
                    it.setAdLoadListener(this)
                    rewardedAdLoader = it
                }

                loader.loadAd(adRequest)
            } else {
                val error = yandexErrorConverter.createRequestError("Invalid request")
                loadCallback?.onFailure(adMobAdErrorCreator.toAdError(error))
            }
        } catch (th: Throwable) {
            // A throwable without a message produces an empty error description.
            val message = th.message ?: ""
            val error = yandexErrorConverter.createRequestError(message)
            loadCallback?.onFailure(adMobAdErrorCreator.toAdError(error))
        }
    }

    /**
     * @brief Used to show rewarded type ad. Runs a fallback action when no ad is loaded or the context is not an Activity.
     */
    override fun showAd(context: Context) {
        // Copied to a local so the null check below can smart-cast the mutable property.
        val rewardedAd = rewardedAd
        // A context that is not an Activity becomes null here, so the ad is shown only when an ad
        // is loaded and an Activity is given.
        val activity = context as? Activity
        if (rewardedAd != null && activity != null) {
            rewardedAd.show(activity)
        } else {
            ShowFallbackAction()
        }
    }

    /**
     * @brief RewardedAdLoadListener implements
     */
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // The ad is stored before AdMob is notified, so showAd can find it once onSuccess has been
        // called.
        this.rewardedAd = rewardedAd

        loadCallback?.also {  loadCallback ->
            val rewardedAdCallback = loadCallback.onSuccess(this)
            rewardedAd.setAdEventListener(RewardedAdListener(rewardedAdCallback, adMobAdErrorCreator))
        }
    }

    /**
     * @brief RewardedAdLoadListener implements
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        // Yandex load errors are converted directly, unlike the request errors that loadRewardedAd
        // builds from strings.
        val adMobError = adMobAdErrorCreator.toAdError(error)
        loadCallback?.onFailure(adMobError)
    }
}
