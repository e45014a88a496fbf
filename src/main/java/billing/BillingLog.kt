/*
 * Writes billing messages to Logcat at error level, but only while BillingManager.debug is true.
 */
package billing

import android.util.Log

fun log(message: String) {
    if (BillingManager.debug) {
        Log.e("billing", message)
    }
}
