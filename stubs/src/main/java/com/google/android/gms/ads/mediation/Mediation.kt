// Stand-in for the Google Mobile Ads mediation API: the callbacks, ad types, configurations and
// native mapper that the host and an adapter exchange, with the members that either side calls.
package com.google.android.gms.ads.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem

class MediationConfiguration {
    companion object {
        /** The server-parameter bundle's key for the string set up for the ad network. */
        const val CUSTOM_EVENT_SERVER_PARAMETER_FIELD = "parameter"
    }
}

fun interface InitializationCompleteCallback {
    fun onInitializationSucceeded()
}

interface MediationAdLoadCallback<A, C> {
    fun onSuccess(ad: A): C
    fun onFailure(error: AdError)
}

interface MediationAdCallback {
    fun reportAdClicked()
    fun reportAdImpression()
    fun onAdOpened()
    fun onAdClosed()
}

interface MediationBannerAdCallback : MediationAdCallback {
    fun onAdLeftApplication()
}

interface MediationInterstitialAdCallback : MediationAdCallback {
    fun onAdFailedToShow(error: AdError)
}

interface MediationRewardedAdCallback : MediationAdCallback {
    fun onAdFailedToShow(error: AdError)
    fun onVideoStart()
    fun onUserEarnedReward(rewardItem: RewardItem)
}

interface MediationNativeAdCallback : MediationAdCallback

interface MediationBannerAd {
    val view: View
}

interface MediationInterstitialAd {
    fun showAd(context: Context)
}

interface MediationRewardedAd {
    fun showAd(context: Context)
}

abstract class MediationAdConfiguration(
    val context: Context,
    val serverParameters: Bundle,
    val mediationExtras: Bundle
)

class MediationBannerAdConfiguration(
    context: Context,
    serverParameters: Bundle,
    mediationExtras: Bundle,
    val adSize: AdSize?,
    private val childDirectedTreatment: Int
) : MediationAdConfiguration(context, serverParameters, mediationExtras) {
    fun taggedForChildDirectedTreatment() = childDirectedTreatment
}

/**
 * Mediation extras are always an empty Bundle here, while the Google Mobile Ads SDK passes the
 * extras that the app's ad request carried; the rewarded configuration below does the same.
 */
class MediationInterstitialAdConfiguration(context: Context, serverParameters: Bundle) :
    MediationAdConfiguration(context, serverParameters, Bundle())

class MediationRewardedAdConfiguration(context: Context, serverParameters: Bundle) :
    MediationAdConfiguration(context, serverParameters, Bundle())

class MediationNativeAdConfiguration(context: Context, serverParameters: Bundle, mediationExtras: Bundle) :
    MediationAdConfiguration(context, serverParameters, mediationExtras)

/** An adapter's native ad as the host reads it; the host calls `trackViews` once it shows the ad. */
abstract class UnifiedNativeAdMapper {
    var headline: String? = null
    var body: String? = null
    var callToAction: String? = null
    var advertiser: String? = null
    var price: String? = null
    var starRating: Double? = null
    var icon: NativeAd.Image? = null
    var images: List<NativeAd.Image> = emptyList()
    var extras = Bundle()
    var overrideClickHandling = false
    var overrideImpressionRecording = false

    open fun trackViews(
        containerView: View,
        clickableAssetViews: Map<String, View>,
        nonClickableAssetViews: Map<String, View>
    ) {
    }
}
