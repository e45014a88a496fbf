/*
 * Handles Play Billing responses for one-time products and feeds the client's product cache,
 * purchase list and acknowledge listener. Both callbacks increment the same counter on each OK
 * response. The first response counted clears whichever cache it fills, and the purchase callback
 * marks purchases as cached once the count reaches exactly 2. A non-OK response returns at once
 * and leaves the counter and all state unchanged.
 */
package com.sysalor.googlepay.client

import billing.log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class InAppQueryHandler(
    private val queryCount: Ref.IntRef,
    private val client: GoogleBillingClient
) : ProductDetailsResponseListener,
    PurchasesResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        when (billingResult.responseCode) {
            0 -> {
                // Because of the pre-increment, only the first OK response on this counter clears
                // the cache, so later responses append to what earlier ones added.
                if (++queryCount.element == 1) client.productDetailsCache.clear()

                for (k in list) {
                    client.productDetailsCache.add(Pair(k.productType, k))
                    log("商品 InApp id:${k.productId}\n: ${Gson().toJson(k.oneTimePurchaseOfferDetails.toString())}")
                }
            }

            else -> {
                return
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        when (billingResult.responseCode) {
            0 -> {
                if (++queryCount.element == 1) {
                    client.purchases.clear()
                }

                for (i in list) {
                    // Only the first product id of each purchase is checked. If the catalog is
                    // null the test is false, so the purchase is consumed rather than kept.
                    if (client.productCatalog?.isInApp(i.products[0]) == true) {
                        client.acknowledgeListener?.setPaid(true)
                        client.acknowledgeListener?.setSubscribed(true)
                        client.purchases.add(i)
                    } else {
                        client.consumePurchase(i)
                    }
                    log("已购买-内购 :${Gson().toJson(i)}")
                }
                // This is recomputed on every OK response. A count of 1 gives false, 2 gives true,
                // and a third response gives false again.
                client.purchasesCached = queryCount.element == 2
                if (client.purchasesCached) {
                    // Only the first kept purchase decides the listener flags and is marked as
                    // purchased. An empty list turns all three flags off.
                    val p = if (client.purchases.isEmpty()) null else client.purchases[0]
                    if (p == null) {
                        client.acknowledgeListener?.setPaid(false)
                        client.acknowledgeListener?.setActive(false)
                        client.acknowledgeListener?.setSubscribed(false)
                    } else {
                        client.productCatalog?.markPurchased(p.products[0])
                        client.acknowledgeListener?.setPaid(true)
                        client.acknowledgeListener?.setActive(true)
                        client.acknowledgeListener?.setSubscribed(true)
                    }
                }
            }

            else -> {
                return
            }
        }
    }
}
