/*
 * Forwards each event of a shown Yandex interstitial to AdMob's interstitial callback one to one:
 * shown becomes opened, dismissed becomes closed, and clicks and impressions become reports. Show
 * failures are the only events with data, and that data is turned into an AdMob error.
 */
package interstitial;

import adapter.ErrorCodes;
import adapter.ErrorMapper;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

/** Yandex interstitial ad event listener wrapper for the Google interstitial ad event callback. */
public final class InterstitialEventListener implements InterstitialAdEventListener {
    public final MediationInterstitialAdCallback callback;
    public final ErrorMapper errorMapper;

    public InterstitialEventListener(MediationInterstitialAdCallback callback, ErrorMapper errorMapper) {
        this.callback = callback;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void onAdClicked() {
        callback.reportAdClicked();
    }

    /**
     * Example: a failure described as "expired" reaches the host as code 0 with message "expired".
     */
    @Override
    public final void onAdFailedToShow(AdError error) {
        // Show failures carry no request error, so the code is mapped from null while Yandex's
        // description is kept.
        callback.onAdFailedToShow(new com.google.android.gms.ads.AdError(ErrorCodes.toErrorCode(null),
                error.getDescription(), "com.yandex.mobile.ads"));
    }

    /**
     * impressionData is dropped because AdMob's report takes no argument.
     */
    @Override
    public final void onAdImpression(ImpressionData impressionData) {
        callback.reportAdImpression();
    }

    @Override
    public final void onAdDismissed() {
        callback.onAdClosed();
    }

    @Override
    public final void onAdShown() {
        callback.onAdOpened();
    }
}
