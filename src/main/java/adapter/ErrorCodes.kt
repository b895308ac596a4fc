/*
 * Holds the error code numbers the adapter reports to AdMob and converts Yandex errors into them
 * for ErrorMapper and the interstitial listener.
 */
package adapter

import com.yandex.mobile.ads.common.AdRequestError

/** Creates the adapter's own request errors and maps Yandex error codes to AdMob's. */
class ErrorCodes {
    /**
     * Used for the adapter's own rejected requests; toErrorCode maps this code to 1.
     */
    fun createRequestError(message: String): AdRequestError {
        return AdRequestError(AdRequestError.Code.INVALID_REQUEST, message)
    }

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_NO_FILL = 3

        /** Codes without an AdMob counterpart, and no error at all, become an internal error. */
        @JvmStatic
        fun toErrorCode(error: AdRequestError?): Int {
            // Example: NO_FILL gives 3, while UNKNOWN_ERROR reaches the else branch and gives 0.
            return when (error?.code) {
                AdRequestError.Code.INVALID_REQUEST -> ERROR_CODE_INVALID_REQUEST
                AdRequestError.Code.NETWORK_ERROR -> ERROR_CODE_NETWORK_ERROR
                AdRequestError.Code.NO_FILL -> ERROR_CODE_NO_FILL
                else -> ERROR_CODE_INTERNAL_ERROR
            }
        }
    }
}
