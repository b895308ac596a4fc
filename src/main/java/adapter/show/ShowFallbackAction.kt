/*
 * Used as a plain function value; the message goes to the debug log under the tag "Yandex AdMob
 * Adapter".
 */
package adapter.show

import android.util.Log

/** Runs when a rewarded ad is to be shown before it has loaded: it only logs, and nothing is shown. */
object ShowFallbackAction : () -> Unit {
    override fun invoke() {
        Log.d("Yandex AdMob Adapter", "Tried to show a Yandex Mobile Ads SDK rewarded ad before it finished loading. Please try again.")
    }
}
