/*
 * Abstract base for subscription screens. It logs analytics events for page start, pay click,
 * subscription success and page close, and starts purchases through BillingManager. onCreate reads
 * the click position and expert id from the intent. Those two values, pageName() and the VIP/SVIP
 * prefix then decide which events each later step logs. pay() launches the purchase with this
 * activity as the PurchaseCallback, and onPurchases maps the result state to the loading flag and
 * one of the three abstract pay hooks.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import billing.BillingManager
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.viewmodel.vip.SubscriptionVipViewModel
import com.sysalor.common.R
import com.sysalor.common.analytics.AnalyticsMap
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import kotlinx.coroutines.launch
import launcher.ActivityIntBoolLauncher
import launcher.ActivityIntLauncher
import java.lang.ref.WeakReference
import v1.PurchaseCallback

abstract class BaseVipActivity : BaseActivity(), PurchaseCallback {

    val viewModel by viewModels<SubscriptionVipViewModel>()

    val vipFreeTrialLauncher = ActivityIntLauncher(this, VipFreeTrialActivity::class.java)
    val svipFreeTrialLauncher = ActivityIntBoolLauncher(this, SvipFreeTrialActivity::class.java)
    val vipRedeemLauncher = ActivityIntLauncher(this, VipPayRedeemActivity::class.java)
    val svipRedeemLauncher = ActivityIntBoolLauncher(this, SvipPayRedeemActivity::class.java)

    /**
     * Defaults to 0 when the intent carries no position. The values -1 and -2 suppress the
     * per-position events in onCreate, onDestroy and pay().
     */
    var clickPos = 0

    /**
     * While true, onBackPressed returns without finishing, so the user cannot leave mid-purchase.
     */
    private var isShowLoading = false
    private var isVipPage = true

    fun isShowLoading() = isShowLoading
    fun setShowLoading(show: Boolean) { isShowLoading = show }
    open fun isVipPage() = isVipPage
    open fun setVipPage(isVipPage: Boolean) { this.isVipPage = isVipPage }

    var expertName = ""

    abstract fun pageName(): Int

    /**
     * Subclasses that override isVipPage() change every event this prefix labels, not just the
     * stored flag.
     */
    private fun prefix(): String {
        return if (isVipPage()) R.string.anal_vip.resToString() else R.string.anal_svip.resToString()
    }

    override fun onBackPressed() {
        if (isShowLoading) {
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        clickPos = intent.getIntExtra("intent_click_position", 0)
        val expertId = intent.getIntExtra("intent_expert_id", -1)

        // Expert events below are logged only when this name is non-empty. An id of -1 means the
        // extra was absent.
        expertName = ExpertBean.getCategoryName(expertId)

        if (clickPos != -1 && clickPos != -2) {
            analysis(prefix(), AnalyticsMap.from(clickPos), R.string.anal_page_start.resToString())
        }
        if (expertName.isNotEmpty()) {
            analysis(
                prefix(),
                com.sysalor.router.R.string.anal_home_image.resToString(),
                expertName,
                R.string.anal_page_start.resToString()
            )
        }

        analysis(prefix(), pageName().resToString(), R.string.anal_page_start.resToString())

    }

    override fun onDestroy() {
        if (clickPos != -1 && clickPos != -2) {
            analysis(prefix(), AnalyticsMap.from(clickPos), R.string.anal_page_close.resToString())
        }

        if (expertName.isNotEmpty()) {
            analysis(
                R.string.anal_vip.resToString(),
                com.sysalor.router.R.string.anal_home_image.resToString(),
                expertName,
                R.string.anal_page_close.resToString()
            )
        }

        analysis(prefix(), pageName().resToString(), R.string.anal_page_close.resToString())
        // Close events are sent before super.onDestroy so the activity is still alive when the
        // strings are resolved.
        super.onDestroy()
    }

    /**
     * Open so subclasses can show a loading UI, but overrides must keep storing the flag or
     * back-press blocking stops working.
     */
    open fun viewLoading(isViewLoading: Boolean) {
        isShowLoading = isViewLoading
    }

    open fun pay(skuId: String, productType: String) {
        if (clickPos != -1 && clickPos != -2) {
            analysis(
                prefix(),
                AnalyticsMap.from(clickPos),
                R.string.anal_pay_confirm.resToString(),
                R.string.anal_click.resToString()
            )
        }
        if (expertName.isNotEmpty()) {
            analysis(
                prefix(),
                com.sysalor.router.R.string.anal_home_image.resToString(),
                expertName,
                R.string.anal_pay_confirm.resToString(),
                R.string.anal_click.resToString()
            )
        }
        analysis(
            prefix(),
            pageName().resToString(),
            R.string.anal_pay_confirm.resToString(),
            R.string.anal_click.resToString()
        )
        // Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed
        // first. The activity is passed only weakly as the host, and strongly as the callback.
        lifecycleScope.launch {
            BillingManager.launchPurchase(
                WeakReference(this@BaseVipActivity),
                skuId,
                productType,
                this@BaseVipActivity
            )
        }
    }

    /**
     * Example: state 0 logs success events, clears loading and calls paySuccess(). State 1
     * cancels, and -1 or any unlisted value fails. State -2 sets loading to true, so back presses
     * are ignored until another state arrives.
     */
    override fun onPurchases(state: Int, skuId: String?, productType: String?) {
        when (state) {
            0 -> {
                analysis(
                    prefix(),
                    AnalyticsMap.from(clickPos),
                    R.string.anal_sub_success.resToString()
                )

                if (expertName.isNotEmpty()) {
                    analysis(prefix(), expertName, R.string.anal_sub_success.resToString())
                }
                analysis(prefix(), pageName().resToString(), R.string.anal_sub_success.resToString())
                viewLoading(false)
                paySuccess()
            }

            1 -> {
                viewLoading(false)
                payCancel()
            }

            -1 -> {
                viewLoading(false)
                payFail()
            }

            -2 -> {
                viewLoading(true)
            }
            else -> {
                viewLoading(false)
                payFail()
            }
        }
    }

    override fun onStop() {
        // Detaches the billing client's purchase listener on every stop; the safe call makes this
        // a no-op when no client exists.
        BillingManager.billingClient?.purchaseListener = null
        super.onStop()
    }

    /**
     * These hooks are called from onPurchases only after viewLoading(false), so the loading flag
     * is already cleared.
     */
    abstract fun paySuccess()

    abstract fun payFail()

    abstract fun payCancel()
}
