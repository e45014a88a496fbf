/*
 * Reacts to billing callbacks: it stores VIP state on the App singleton, turns ads off for VIP
 * users, sets the analytics user id, reports purchases to the statistics SDK and grants free uses
 * for one-time products. Most callbacks launch GlobalScope coroutines, so they return before their
 * work finishes, and only ad teardown is switched to the main dispatcher. The companion keeps a
 * volatile nullable instance that nothing in this class assigns.
 */
package com.sysalor.aichat.init.pay

import app.ads.AdConfig
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.vip.OneTimeProductRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pay.PayStateListener

class PayHook : PayStateListener {
    override fun applyVipStateAndRefresh(isVip: Boolean) {
        App.instance.isVip = isVip
        // The instance is fetched again; its result is not used.
        App.instance
    }

    override fun updateAdConfigs(isVip: Boolean) {
        GlobalScope.launch {
            // Ads are enabled exactly when the user is not VIP, but pruning and teardown only
            // happen on the VIP path, so a later non-VIP call does not restore removed ads.
            AdConfigure.getInstance().enabled = !isVip
            if (isVip) {
                AdConfig.getInstance().pruneAds(true)
                withContext(Dispatchers.Main) {
                    // Teardown runs on the main dispatcher and only after pruneAds has returned on
                    // the background coroutine.
                    AdManager.getInstance().destroyAll()
                }
            }
        }
    }

    override fun reportPurchase() {
        GlobalScope.launch {
        }
    }

    override fun registerDevice() {
        GlobalScope.launch {
            FirebaseAnalytics.getInstance(App.instance).setUserId(
                EnjoyStaInternal.getInstance()
                    .getUuid(true)
            )
        }
    }

    override fun applyVipState(isVip: Boolean) {
        App.instance.isVip = isVip
    }

    override fun reportPurchase(purchase: Purchase) {
        GlobalScope.launch {
            // Only the first product of the purchase is reported, so products must not be empty,
            // or the coroutine throws here.
            EnjoyStaInternal.getInstance().eventReportPurchase(
                purchase.orderId,
                purchase.products[0],
                purchase.purchaseTime,
                purchase.purchaseToken,
                ""
            )

            val subProduct = purchase.products[0]
            // Registry values are pairs of a product id and its type, and the first pair whose id
            // matches supplies the type; an id that is not registered is treated as SUBS.
            val productType = PaymentProductRegistry.getInstance().getProducts().values.find {
                it.first == subProduct
            }?.second ?: BillingClient.ProductType.SUBS
            val product = BillingManager.getProduct(
                subProduct,
                productType
            )
            // Without product details from BillingManager, nothing is reported or cached.
            product?.let {
                val info = PayData(
                    subProduct,
                    purchase.orderId,
                    1,
                    purchase.purchaseTime,
                    purchase.purchaseToken,
                    productType
                )

                if (productType == BillingClient.ProductType.SUBS) {
                    val data = PayValue.data(subProduct)
                    if (data != null) {
                        PayValue.report(
                            it,
                            false,
                            false,
                            info
                        )
                    } else {
                        // A subscription with no offer, or with an offer type other than
                        // "freeTrial", is reported at once.
                        if (it.offer?.type != "freeTrial") {
                            PayValue.report(
                                it,
                                false,
                                false,
                                info
                            )
                        } else {
                            // 3 × 60 × 1000 = 180,000 ms, so a free trial is reported three
                            // minutes later with the third flag true; delay suspends the coroutine
                            // and does not block a thread.
                            kotlinx.coroutines.delay(3 * 60 * 1000L)

                            PayValue.report(
                                it,
                                false,
                                true,
                                info
                            )
                        }
                    }
                    // Caching happens only for subscriptions, after the report, including after
                    // the trial delay.
                    PayValue.cache(info)
                } else {
                    // In-app products are reported at once and never cached.
                    PayValue.report(
                        it,
                        false,
                        false,
                        info
                    )
                }
            }
        }
    }

    override fun updateAwardConfig(purchase: Purchase) {
        GlobalScope.launch {
            val productId = purchase.products[0]
            val oneTimeProductBean = OneTimeProductRepository.getInstance().getOneTimeProducts()
                .find { it.productId == productId }
            // The product's title is used as a number of uses per unit: a title of 10 with
            // quantity 3 gives 30. An unknown product gives 0, which is still passed to
            // addFreeTimes.
            val times =
                (oneTimeProductBean?.title ?: 0) * purchase.quantity
            OneTimeProductRepository.getInstance()
                .addFreeTimes(times.toString(), 5)
        }
    }

    companion object {
        /**
         * Volatile makes a write to instance visible to other threads.
         */
        @Volatile
        var instance: PayHook? = null
    }
}
