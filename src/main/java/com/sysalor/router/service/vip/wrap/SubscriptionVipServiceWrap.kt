/*
 * Gives callers null-tolerant access to a SubscriptionVipService loaded once through
 * AutoServiceUtil. Dialog and refresh calls are simply skipped without a service, while the
 * launcher factories return null then.
 */
package com.sysalor.router.service.vip.wrap

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentManager
import com.sysalor.router.launcher.BaseActivityResultLauncher
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.vip.SubscriptionVipService

object SubscriptionVipServiceWrap {

    fun getService(): SubscriptionVipService? {
        return service
    }

    /**
     * Renamed getter keeps the lazy property from clashing with getService() on the JVM.
     */
    @get:JvmName("lazyService")
    private val service: SubscriptionVipService? by lazy {
        AutoServiceUtil.load(SubscriptionVipService::class.java)
    }

    /**
     * Without a service no dialog is shown and payRequest is never called.
     */
    fun showCutoutSubVipTipsDialog(fragmentManager: FragmentManager, payRequest: (payRequest: Boolean) -> Unit) {
        getService()?.showCutoutSubVipTipsDialog(fragmentManager, payRequest)
    }

    fun updateVipInfo() {
        getService()?.updateVipInfo()
    }

    /**
     * Returns null when no service is loaded, so callers must check before launching.
     */
    fun vipPromotionActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>? {
        return getService()?.vipPromotionActivityLauncher(caller)
    }

    fun vipMainActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>? {
        return getService()?.vipMainActivityLauncher(caller)
    }

    /**
     * The ByIntent variants take and return Intents instead of an Int input and a Boolean result.
     */
    fun vipMainActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? {
        return getService()?.vipMainActivityLauncherByIntent(caller)
    }

    fun vipPromotionActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? {
        return getService()?.vipPromotionActivityLauncherByIntent(caller)
    }

}
