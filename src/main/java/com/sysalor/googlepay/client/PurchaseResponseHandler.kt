/*
 * Reports the outcome of acknowledging or consuming one purchase, fixed at construction, back to
 * the client's listeners. Success sends code 0 and failure sends -1 to purchaseListener, together
 * with the debug message and the purchase's original JSON. The response is logged after either
 * branch.
 */
package com.sysalor.googlepay.client

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

internal class PurchaseResponseHandler(private val client: GoogleBillingClient, private val purchase: Purchase) :
    AcknowledgePurchaseResponseListener, ConsumeResponseListener {

    override fun onAcknowledgePurchaseResponse(acknowledgeResult: BillingResult) {

        when (acknowledgeResult.responseCode) {
            // SERVICE_TIMEOUT counts as success along with OK, so the product is marked as
            // purchased and the paid, subscribed and active flags are set even though no confirmed
            // result came back.
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                client.productCatalog?.markPurchased(purchase.products[0])
                client.acknowledgeListener?.setPaid(true)
                client.acknowledgeListener?.setSubscribed(true)
                client.acknowledgeListener?.setActive(true)
                client.purchaseListener?.onPurchases(0, acknowledgeResult.debugMessage, purchase.originalJson)
            }
            else -> {
                // On failure the catalog and flags stay as they were, and only the listener is
                // told, with -1.
                client.purchaseListener?.onPurchases(-1, acknowledgeResult.debugMessage, purchase.originalJson)
            }
        }
        billing.log("确认交易信息 : responseCode =  ${acknowledgeResult.responseCode}message : ${acknowledgeResult.debugMessage}")
    }

    override fun onConsumeResponse(acknowledgeResult: BillingResult, purchaseToken: String) {
        when (acknowledgeResult.responseCode) {
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                client.acknowledgeListener?.consume(purchase)
                client.purchaseListener?.onPurchases(0, acknowledgeResult.debugMessage, purchase.originalJson)
            }
            else -> {
                client.purchaseListener?.onPurchases(-1, acknowledgeResult.debugMessage, purchase.originalJson)
            }
        }

        billing.log("消耗内购商品 : responseCode =  ${acknowledgeResult.responseCode}message : ${acknowledgeResult.debugMessage}")
    }

}
