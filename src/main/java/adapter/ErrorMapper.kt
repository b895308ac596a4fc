/*
 * Called by the load listeners on a failed load: NO_FILL with "no ads" becomes code 3, message "no
 * ads", domain com.yandex.mobile.ads.
 */
package adapter

import com.google.android.gms.ads.AdError
import com.yandex.mobile.ads.common.AdRequestError

/** Turns a Yandex request error into an AdMob error that keeps Yandex's description. */
class ErrorMapper {
    fun toAdError(error: AdRequestError): AdError {
        return AdError(ErrorCodes.toErrorCode(error), error.description, "com.yandex.mobile.ads")
    }
}
