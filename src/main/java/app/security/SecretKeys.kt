package app.security

import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.application.App

/**
 * The keys the app's servers share with it, read from settings (string resources).
 */
object SecretKeys {
    /** The AES key of HttpPoster's bodies: the setting pay_server_key, 16 characters. */
    fun key(): String = App.getContext().getString(R.string.pay_server_key)
}
