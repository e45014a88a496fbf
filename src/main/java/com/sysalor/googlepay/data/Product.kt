package com.sysalor.googlepay.data

import java.io.Serializable

/**
 * A product as the pages show it, built by BillingManager from Google's product details. For a
 * subscription the price is the regular one per cycleCount x cycleUnit, and offer is its
 * introductory phase, if any; a one-time product has no cycle and no offer.
 */
data class Product(
    var id: String,
    /** "subs" or "inapp" */
    var type: String,
    /** The subscription offer to buy; empty for a one-time product. */
    var offerToken: String,
    /** The formatted price, e.g. "$4.99". */
    var price: String,
    var priceAmountMicros: Long,
    var priceCurrencyCode: String,
    var cycleUnit: CycleUnit?,
    var cycleCount: Int,
    var describe: String,
    var offer: Offer?
) : Serializable {
    fun hasFreeTrialPeriod() = offer?.type == Offer.OFFER_TYPE_FREE_TRIAL
}
