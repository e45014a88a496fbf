/*
 * Base fragment for subscription pages that logs analytics events around payment clicks and
 * results, and starts purchases through BillingManager. pay() logs click events, then either
 * replaces the user's existing subscription (when the app reports the user as VIP) or delegates a
 * fresh purchase to BillingManager.launchPurchase. Results come back through onPurchases, which
 * logs success events, dispatches to the abstract paySuccess, payFail and payCancel hooks, and
 * toggles viewLoading. onStop clears the billing client's purchaseListener that pay() sets on the
 * replacement path.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.aichat.mvvm.viewmodel.vip.SubscriptionVipViewModel
import com.sysalor.common.R
import com.sysalor.common.analytics.AnalyticsMap
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import kotlinx.coroutines.launch
import listener.PurchaseCallback
import java.lang.ref.WeakReference

abstract class BaseVipFragment : BaseFragment(), PurchaseCallback {
    /**
     * Position taken from the fragment arguments; the values -1 and -2 suppress the position-based
     * analytics event in both pay() and onPurchases.
     */
    var clickPos = 0
    /**
     * Chooses between the VIP and SVIP analytics prefix and defaults to VIP.
     */
    private var isVipPage = true
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getViewModel() below.
     */
    @get:JvmName("lazyViewModel")
    val viewModel by activityViewModels<SubscriptionVipViewModel>()
    fun getViewModel() = viewModel
    /**
     * Left empty when no expert was passed in, which skips the expert-specific events.
     */
    var expertName = ""

    /**
     * String resource id that prefix() pairs with in the page-level analytics event.
     */
    abstract fun pageName(): Int

    /**
     * Goes through the overridable isVipPage() rather than the field, so a subclass override
     * decides the prefix.
     */
    private fun prefix() = if (isVipPage()) {
        resToString(R.string.anal_vip)
    } else {
        resToString(R.string.anal_svip)
    }


    open fun setVipPage(isVipPage: Boolean) {
        this.isVipPage = isVipPage
    }

    open fun isVipPage(): Boolean {
        return this.isVipPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments or the key is absent.
        clickPos = arguments?.getInt("intent_click_position", 0) ?: 0
        expertName = arguments?.getString("intent_expert") ?: ""
    }

    override fun onPurchases(code: Int, skuId: String?, skuType: String?) {
        when (code) {
            BillingClient.BillingResponseCode.OK -> { //success
                // For example, a clickPos of 3 logs an event labelled AnalyticsMap.from(3), while
                // -1 or -2 logs nothing here.
                if (clickPos != -1 && clickPos != -2) {
                    analysis(
                        prefix(),
                        AnalyticsMap.from(clickPos),
                        resToString(R.string.anal_sub_success)
                    )
                }
                if (expertName.isNotEmpty()) {
                    analysis(
                        prefix(),
                        resToString(com.sysalor.router.R.string.anal_home_image),
                        expertName,
                        resToString(R.string.anal_sub_success)
                    )
                }
                analysis(
                    prefix(),
                    resToString(pageName()),
                    resToString(R.string.anal_sub_success)
                )
                paySuccess()
                viewLoading(false)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> { //cancel
                payCancel()
                viewLoading(false)
            }
            -2 -> { // payment started
                // Code -2 only shows loading and calls no hook. Every code other than OK,
                // USER_CANCELED and -2 is treated as a failure.
                viewLoading(true)
            }
            else -> {
                payFail()
                viewLoading(false)
            }
        }
    }

    /**
     * Logs up to three click events under the same conditions onPurchases uses for success events,
     * then starts billing.
     */
    fun pay(skuId: String, skuType: String) {
        if (clickPos != -1 && clickPos != -2) {
            analysis(
                prefix(),
                AnalyticsMap.from(clickPos),
                resToString(R.string.anal_pay),
                resToString(R.string.anal_click)
            )
        }
        if (expertName.isNotEmpty()) {
            analysis(
                prefix(),
                resToString(com.sysalor.router.R.string.anal_home_image),
                expertName,
                resToString(R.string.anal_pay),
                resToString(R.string.anal_click)
            )
        }
        analysis(
            prefix(),
            resToString(pageName()),
            resToString(R.string.anal_pay),
            resToString(R.string.anal_click)
        )
        // Runs in the fragment's lifecycle scope, so the work stops if the fragment is destroyed.
        lifecycleScope.launch {
            if (App.instance.isVip) {
                // Already subscribed: replace the current subscription with the chosen one
                val activityRef = WeakReference(requireActivity())
                // With a missing client or no purchases, nothing happens: no state callback and no
                // loading change. Only the first purchase is replaced.
                val purchases = BillingManager.billingClient?.getPurchases() ?: arrayListOf()
                if (purchases.isNotEmpty()) {
                    val purchase = purchases[0]
                    val client = BillingManager.billingClient
                    if (client != null) {
                        client.payStateListener?.onStartPay()
                        // Routes the result of this flow to onPurchases until onStop clears the
                        // listener.
                        client.purchaseListener = this@BaseVipFragment
                        // Prefers cached subscription details matching skuId and falls back to
                        // fetching them as "subs".
                        val productDetails = client.productDetailsList.firstOrNull {
                            it.first == "subs" && it.second.productId == skuId
                        }?.second ?: client.getProductDetails(skuId, "subs")
                        if (productDetails != null) {
                            client.currentProductDetails = productDetails
                            // Subscriptions need the first offer's token. If there are no offers,
                            // the list is null and no flow is launched.
                            val productDetailsParamsList = if (productDetails.productType == "subs") {
                                productDetails.subscriptionOfferDetails?.firstOrNull()?.let { offer ->
                                    listOf(
                                        ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offer.offerToken)
                                            .build()
                                    )
                                }
                            } else {
                                listOf(
                                    ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()
                                )
                            }
                            if (productDetailsParamsList != null) {
                                client.payStateListener?.onLaunchBillingFlow()
                                // Ties the new subscription to the old purchase token so the flow
                                // replaces it instead of adding a second one.
                                val updateParams = SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(purchase.purchaseToken)
                                    .setReplaceProrationMode(2)
                                    .build()
                                val flowParams = BillingFlowParams.newBuilder()
                                    .setSubscriptionUpdateParams(updateParams)
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build()
                                activityRef.get()?.let {
                                    client.billingClient.launchBillingFlow(it, flowParams)
                                }
                            }
                        }
                    }
                }
            } else {
                // Users who are not VIP go through the standard purchase path with this fragment
                // as the callback.
                BillingManager.launchPurchase(
                    WeakReference(requireActivity()),
                    skuId,
                    skuType,
                    this@BaseVipFragment
                )
            }
        }
    }

    override fun onStop() {
        // Cleared before super.onStop so the client no longer calls back into a stopped fragment.
        BillingManager.billingClient?.purchaseListener = null
        super.onStop()
    }

    /**
     * Called from onPurchases after the success analytics, just before loading is hidden.
     */
    abstract fun paySuccess()
    abstract fun payFail()
    abstract fun payCancel()

    /**
     * Does nothing by default. Subclasses override it to show or hide their own progress UI.
     */
    open fun viewLoading(isLoading: Boolean) {}
}
