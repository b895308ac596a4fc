/*
 * Connects one Yandex native load to AdMob in two steps. The load result goes to loadCallback
 * first, and on success the callback that AdMob returns becomes the receiver of the ad's later
 * clicks and impressions. The host's extras ride on the mapper, so they reach AdMob unchanged. A
 * failed load reports the mapped error and installs no event listener.
 */
package adapter.listener

import adapter.ErrorMapper
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.YandexNativeAdMappersFactory

/**
 * Yandex native ad load listener that hands AdMob a mapper of the loaded ad and forwards the ad's
 * clicks and impressions to the callback that AdMob returns.
 */
class NativeAdLoadListener(
    private val context: Context,
    private val loadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
    private val mediationExtras: Bundle,
    private val mappersFactory: YandexNativeAdMappersFactory,
    private val errorMapper: ErrorMapper
) : com.yandex.mobile.ads.nativeads.NativeAdLoadListener {

    override fun onAdLoaded(nativeAd: NativeAd) {
        // onSuccess must come first because it returns the callback that the listener below
        // forwards to; events fired before the listener is set are not forwarded.
        val nativeAdCallback = loadCallback.onSuccess(mappersFactory.createAdMapper(context, nativeAd, mediationExtras))
        nativeAd.setNativeAdEventListener(object : NativeAdEventListener {
            override fun onAdClicked() {
                nativeAdCallback.reportAdClicked()
            }

            override fun onImpression(impressionData: ImpressionData?) {
                // impressionData is dropped because AdMob's report takes no argument.
                nativeAdCallback.reportAdImpression()
            }
        })
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        loadCallback.onFailure(errorMapper.toAdError(error))
    }
}
