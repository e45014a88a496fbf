/*
 * Collects one product-details query result for a waiting caller by writing the response code into
 * a shared ref and appending the results to the caller's list.
 */
package com.sysalor.googlepay.client

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlin.jvm.internal.Ref

class ProductDetailsCallback(
    private val code: Ref.IntRef,
    private val productDetails: ArrayList<ProductDetails>,
    private val mode: Int
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
        // Both branches store the code and append the results, so mode does not change the
        // outcome. The results are appended even when the code reports an error.
        when (mode) {
            0 -> {
                code.element = billingResult.responseCode
                productDetails.addAll(list)
            }

            else -> {
                code.element = billingResult.responseCode
                productDetails.addAll(list)
            }
        }
    }
}
