/*
 * Gives the examples and tests the host's half of the mediation contract. HostLoad receives an
 * adapter's load result and answers every onSuccess with one shared HostCallbacks, so each event a
 * loaded ad reports later lands in that object's events list, in arrival order. serverParameters
 * builds the bundle that ServerParametersParser reads, under the same custom event key.
 */
package example

import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem

/** The host's side of the adapter callbacks: each callback that comes back is recorded by name. */
class HostCallbacks : InitializationCompleteCallback, MediationBannerAdCallback, MediationInterstitialAdCallback,
    MediationRewardedAdCallback, MediationNativeAdCallback {
    /**
     * Grows in call order and is never trimmed here, so callers read or clear it between steps; a
     * show failure, for example, appends "failed to show 0 expired".
     */
    val events = mutableListOf<String>()

    override fun onInitializationSucceeded() { events += "initialized" }
    override fun reportAdClicked() { events += "clicked" }
    override fun reportAdImpression() { events += "impression" }
    override fun onAdOpened() { events += "opened" }
    override fun onAdClosed() { events += "closed" }
    override fun onAdLeftApplication() { events += "left application" }
    override fun onAdFailedToShow(error: AdError) { events += "failed to show ${error.code} ${error.message}" }
    override fun onVideoStart() { events += "video started" }
    override fun onUserEarnedReward(rewardItem: RewardItem) { events += "earned ${rewardItem.amount} ${rewardItem.type}" }
}

/** The host's load callback: it keeps the loaded ad or the error and hands the adapter the host's callbacks. */
class HostLoad<A, C>(private val callbacks: C) : MediationAdLoadCallback<A, C> {
    var ad: A? = null
    var error: AdError? = null

    /**
     * Every success returns the same callbacks instance, so ads loaded through different HostLoad
     * objects that share one HostCallbacks all write into one list.
     */
    override fun onSuccess(ad: A): C {
        this.ad = ad
        return callbacks
    }

    /**
     * Leaves ad untouched, and a later failure replaces an earlier error, so callers look at ad
     * first and treat error as the latest failure.
     */
    override fun onFailure(error: AdError) {
        this.error = error
    }
}

/** The server parameters as the host passes them: the string set up for the ad network. */
fun serverParameters(json: String) =
    Bundle().apply { putString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD, json) }
