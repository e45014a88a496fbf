/*
 * The launchers come in two shapes. Int-in, Boolean-out ones have the types of
 * IntentLauncherContract, which sends a click position and reports RESULT_OK. Intent-in,
 * Intent-out ones have the types of IntBoolLauncherContract.
 */
package com.sysalor.router.service.vip

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentManager
import com.sysalor.router.launcher.BaseActivityResultLauncher

/** The VIP pages and purchase refresh, as the router reaches them without naming the app's classes. */
interface SubscriptionVipService {
    /**
     * May return null when no launcher is available, so callers check before launching.
     */
    fun vipMainActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>?

    fun vipMainActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>?

    fun vipPromotionActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>?

    fun vipPromotionActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>?

    fun updateVipInfo()

    fun showCutoutSubVipTipsDialog(fragmentManager: FragmentManager, payRequest: (Boolean) -> Unit)
}
