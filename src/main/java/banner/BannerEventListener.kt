/*
 * Listens to one Yandex banner load and turns it into AdMob calls. A successful load stores the
 * callback that AdMob returns, and every later event goes through that stored callback. So clicks,
 * impressions and navigation reach AdMob only after onAdLoaded. A failed load reports the mapped
 * error and leaves the callback null, which silently drops any later event.
 */
package banner

import adapter.ErrorMapper
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/** Yandex banner event listener that hands the loaded banner to AdMob and forwards its events. */
class BannerEventListener(
    private val bannerAdWrapper: BannerAdWrapper,
    private val loadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    private val errorMapper: ErrorMapper
) : BannerAdEventListener {
    /** The callback that AdMob returns for the loaded banner; events before a load have no receiver. */
    private var bannerAdCallback: MediationBannerAdCallback? = null

    override fun onAdLoaded() {
        // A second load would overwrite the stored callback, so events then go to the newest
        // receiver.
        bannerAdCallback = loadCallback.onSuccess(bannerAdWrapper)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        loadCallback.onFailure(errorMapper.toAdError(error))
    }

    override fun onAdClicked() {
        bannerAdCallback?.reportAdClicked()
    }

    override fun onImpression(impressionData: ImpressionData?) {
        bannerAdCallback?.reportAdImpression()
    }

    // Leaving the app opens the ad's destination, and returning closes it.
    override fun onLeftApplication() {
        // The order here fixes the host's sequence: opened, then left application.
        bannerAdCallback?.onAdOpened()
        bannerAdCallback?.onAdLeftApplication()
    }

    override fun onReturnedToApplication() {
        bannerAdCallback?.onAdClosed()
    }
}
