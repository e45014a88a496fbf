/*
 * Reads two intent extras and starts the splash screen only for the matching action when the app
 * is not in the foreground. It finishes itself on every path.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.os.Bundle

class RouterActivity : BaseActivity() {

    private fun router() {
        if (intent == null) {
            finish()
            return
        }

        val customAction = intent.getStringExtra("custom_action")
        val isRunningForeground = intent.getBooleanExtra("is_running_foreground", false)
        if (customAction == "打开应用") {
            if (isRunningForeground) {
                finish()
            } else {
                SplashActivity.start(this, onlyShow = false)
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routing runs after the base class setup, so the language and Firebase work has already
        // started.
        router()
    }
}
