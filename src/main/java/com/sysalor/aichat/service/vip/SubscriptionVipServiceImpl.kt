package com.sysalor.aichat.service.vip

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentManager
import billing.BillingManager
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.old.VipPromotionActivity
import com.sysalor.router.launcher.BaseActivityResultLauncher
import com.sysalor.router.service.vip.SubscriptionVipService
import com.google.auto.service.AutoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import launcher.ActivityIntBoolLauncher
import launcher.ActivityIntentLauncher

/**
 * Registered with AutoService so the router can get vip launchers without depending on these
 * activity classes.
 */
@AutoService(SubscriptionVipService::class)
class SubscriptionVipServiceImpl : SubscriptionVipService {

    /**
     * Takes an Int and returns a Boolean result. The ByIntent variants pass a whole Intent in and
     * get the result Intent back.
     */
    override fun vipMainActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean>? {
        return ActivityIntBoolLauncher(caller, VipActivity::class.java)
    }

    override fun vipMainActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? {
        return ActivityIntentLauncher(caller, VipActivity::class.java)

    }

    override fun vipPromotionActivityLauncher(caller: ActivityResultCaller): BaseActivityResultLauncher<Int, Boolean> {
        return ActivityIntBoolLauncher(caller, VipPromotionActivity::class.java)
    }

    override fun vipPromotionActivityLauncherByIntent(caller: ActivityResultCaller): BaseActivityResultLauncher<Intent, Intent>? {
        return ActivityIntentLauncher(caller, VipPromotionActivity::class.java)
    }

    override fun updateVipInfo() {
        // Runs on the IO dispatcher in GlobalScope, so the call returns at once, is tied to no
        // lifecycle, and does nothing when billingClient is null.
        GlobalScope.launch(Dispatchers.IO) {
            BillingManager.billingClient?.hasPurchases()
        }
    }

    /**
     * payRequest is never invoked and no dialog is shown.
     */
    override fun showCutoutSubVipTipsDialog(
        fragmentManager: FragmentManager,
        payRequest: (Boolean) -> Unit
    ) {
        // do nothing
    }
}
