/*
 * Answers the integration check by class lookup alone.
 */
package adapter

import android.content.Context

/** The integration is valid when the app has a context and the Yandex Mobile Ads SDK is on its class path. */
object IntegrityChecker {
    @JvmStatic
    fun isValid(context: Context?): Boolean {
        return context != null && runCatching {
            // initialize = false finds the class without running its static initializers, and
            // runCatching turns any lookup failure into false.
            Class.forName("com.yandex.mobile.ads.common.MobileAds", false, context.classLoader)
        }.isSuccess
    }
}
