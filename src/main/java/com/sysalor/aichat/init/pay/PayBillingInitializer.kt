/*
 * Sets up billing at app start: it takes an id from EnjoyStaInternal's getUuid, asking again with
 * true when the false call gives null or empty, and stores it with the product type, a debug flag
 * and the context on BillingManager. It then creates and connects the client and attaches the
 * shared PayHook and the PaymentProductRegistry singleton to it.
 */
package com.sysalor.aichat.init.pay

import android.content.Context
import billing.BillingManager
import com.sysalor.aichat.init.AppInitializer
import com.sysalor.googlepay.client.GoogleBillingClient
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import constants.pay.PayConstants

/**
 * 初始化支付
 */
class PayBillingInitializer : AppInitializer {
    override fun init(context: Context) {
        var skuId = EnjoyStaInternal.getInstance().getUuid(false)
        if (skuId.isNullOrEmpty()) {
            skuId = EnjoyStaInternal.getInstance().getUuid(true)
        }
        var type = PayConstants.PRODUCT_TYPE
        BillingManager.currentProductId = skuId
        BillingManager.debug = false

        BillingManager.currentProductType = type
        BillingManager.appContext = context
        // The client is stored on BillingManager before the next lines set its listener and
        // catalog through BillingManager.billingClient.
        GoogleBillingClient(context).also { BillingManager.billingClient = it }.startConnection()
        // The second null check inside the PayHook lock keeps two racing callers from each
        // creating a PayHook.
        val payHook = PayHook.instance ?: synchronized(PayHook) {
            PayHook.instance ?: PayHook().also { PayHook.instance = it }
        }
        BillingManager.billingClient?.acknowledgeListener = payHook
        val registry = PaymentProductRegistry.getInstance()
        BillingManager.billingClient?.productCatalog = registry
    }
}
