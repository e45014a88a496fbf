package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.adbase.interfaces.AdEventListener
import com.sysalor.ad.adbase.interfaces.AdStrategy
import com.sysalor.aichat.application.App

/** The ad code's global settings. */
class AdConfigure {
    /** The application context ads broadcast and log revenue with. */
    val context: Context
        get() = App.getContext()

    /** False turns every load into an empty result; off for VIP users. */
    @JvmField
    var enabled = true

    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** True makes the AdMob loaders request Google's sample ad units instead of the configured ones. */
    var useTestAdUnits = false

    /** Told of every ad shown and every reward earned, whoever shows the ad. */
    var callback: AdEventListener? = null

    /** The app's rules for when a placement shows an ad; none means every configured placement does. */
    var strategy: AdStrategy? = null

    /** Drops the activity AdLoad holds once it is finishing, so a load or show never uses it. */
    fun release() {
        val activity = AdLoad.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) AdLoad.activity = null
    }

    companion object {
        @JvmField
        val instance = AdConfigure()

        fun getInstance() = instance

        fun getContext(): Context = instance.context
    }
}
