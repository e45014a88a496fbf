package com.sysalor.aichat.mvvm.model.repositorys.vip

import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PaymentProductRegistry
import com.sysalor.aichat.mvvm.model.bean.vip.SubPurchaseInfoBean
import com.sysalor.googlepay.data.Product

/**
 * The VIP pages' products and offers: registry keys resolved to Play products, the free-trial and
 * retention offers, and the running subscription.
 */
class SubscriptionVipRepository private constructor() {

    companion object {
        const val VIP_FREE_TRIAL_KEY = "first_open_guide_app_pay_id"
        const val SVIP_FREE_TRIAL_KEY = "svip_detainmant_guide_app_pay_id"
        const val VIP_REDEEM_KEY = "quick_payment_vip_id"

        @get:JvmName("lazyInstance")
        private val instance by lazy { SubscriptionVipRepository() }

        fun getInstance(): SubscriptionVipRepository = instance
    }

    private fun registry() = PaymentProductRegistry.getInstance()

    /** The Play product behind a registry key; null when the key or the product is unknown. */
    fun findProduct(key: String): Product? =
        registry().findProduct(key)?.let { BillingManager.queryProduct(it.first, it.second) }

    /** Registry keys of one tab, one per product id, in registry order; message packs excluded. */
    fun tabKeys(svip: Boolean): List<String> = registry().getProducts().entries
        .filter { !it.key.startsWith("free_plan") && registry().isSvipKey(it.key) == svip }
        .distinctBy { it.value.first }
        .map { it.key }

    /** A non-VIP user is offered the VIP free trial when the registry names its product. */
    fun isFreeTrial(): Boolean = !App.instance.vip && registry().findProduct(VIP_FREE_TRIAL_KEY) != null

    /** The VIP page (its view model) that has made the free-trial offer: a page makes it once. */
    var freeTrialOfferedBy: Any? = null

    /** As [isFreeTrial], for either tier, unless the open page has made the offer already. */
    fun checkFreeTrial(): Boolean = freeTrialOfferedBy == null &&
        (isFreeTrial() || (!App.instance.vip && registry().findProduct(SVIP_FREE_TRIAL_KEY) != null))

    /** The first owned subscription and the end of its current period (0 when there is none). */
    fun subPurchaseInfo(): SubPurchaseInfoBean {
        val client = BillingManager.billingClient ?: return SubPurchaseInfoBean("", 0L)
        val purchases = if (client.purchasesQueried) client.purchases.toList() else client.getPurchases()
        for (purchase in purchases) {
            val productId = purchase.products.firstOrNull() ?: continue
            val product = BillingManager.queryProduct(productId, "subs") ?: continue
            val days = product.cycleUnit?.toDays(product.cycleCount) ?: 0
            if (days <= 0) continue
            val period = days * 24L * 3600_000L
            var end = purchase.purchaseTime + period
            while (end < System.currentTimeMillis()) end += period
            return SubPurchaseInfoBean(productId, end)
        }
        return SubPurchaseInfoBean("", 0L)
    }
}
