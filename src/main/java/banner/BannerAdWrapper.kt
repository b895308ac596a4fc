/*
 * Lets AdMob place the Yandex banner directly, since the getter returns the same view object on
 * every read.
 */
package banner

import android.view.View
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.yandex.mobile.ads.banner.BannerAdView

/** The banner handed to AdMob: its view is the Yandex banner view. */
class BannerAdWrapper(private val adView: BannerAdView) : MediationBannerAd {
    override val view: View
        get() = adView
}
