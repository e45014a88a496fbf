/*
 * Base for subscription dialogs that logs page analytics and routes billing results to subclass
 * hooks. Subclasses supply pageName(), which is the page key in every analytics event here, and
 * implement paySuccess, payFail and payCancel. A purchase starts with pay(), which hands this
 * dialog to BillingManager as the purchase listener, and the result comes back through
 * onPurchases, which calls exactly one hook chosen by state. The billing client's listener is
 * cleared when the view is destroyed.
 */
package com.sysalor.aichat.mvvm.ui.dialog.vip

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.common.analytics.analysis
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import purchase.PurchaseCallback

abstract class BaseVipDialog : BaseDialogFragment(), PurchaseCallback {


    abstract fun pageName() : Int

    abstract fun paySuccess()

    abstract fun payFail()

    abstract fun payCancel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.analysis(
            com.sysalor.common.R.string.anal_vip,
            pageName(),
            com.sysalor.common.R.string.anal_page_start
        )
        // Sets the no-title style with the translate animation theme; it runs in onCreate, before
        // the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogTranslateAnimation)
    }

    override fun onDestroy() {
        // The close event is logged only while App.instance.vip is false.
        if (!App.instance.vip) {
            context?.analysis(
                com.sysalor.common.R.string.anal_vip,
                pageName(),
                com.sysalor.common.R.string.anal_page_close
            )
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clears the billing client's purchase listener once this dialog's view is gone.
        BillingManager.billingClient?.purchaseListener = null
        super.onDestroyView()
    }

    override fun onPurchases(state: Int, msg: String?, debugMsg: String?) {
        // 0: purchase succeeded, 1: purchase cancelled, anything else: failure
        when (state) {
            0 -> {
                context?.analysis(
                    com.sysalor.common.R.string.anal_vip,
                    pageName(),
                    com.sysalor.common.R.string.anal_sub_success
                )
                // Only success logs an event, anal_sub_success, before its hook; cancel and
                // failure call their hooks without logging.
                paySuccess()
            }
            1 -> {
                payCancel()
            }
            else -> {
                payFail()
            }
        }
    }

    fun pay(skuId: String, skuType: String) {
        context?.analysis(
            com.sysalor.common.R.string.anal_vip,
            pageName(),
            com.sysalor.common.R.string.anal_pay,
            com.sysalor.common.R.string.anal_click
        )
        // The purchase call runs in the fragment's lifecycleScope, so the coroutine is cancelled
        // when the dialog is destroyed; requireActivity() is called inside it, and the activity is
        // passed wrapped in a WeakReference.
        lifecycleScope.launch {
            BillingManager
                .instance
                .purchase(
                    activity = WeakReference(requireActivity()),
                    productId = skuId,
                    productType = skuType,
                    purchaseListener = this@BaseVipDialog
                )
        }
    }
}
