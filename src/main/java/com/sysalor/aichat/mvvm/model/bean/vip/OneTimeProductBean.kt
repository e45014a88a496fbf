package com.sysalor.aichat.mvvm.model.bean.vip

import java.util.Currency

/**
 * A pack of free messages as the one-time payment page lists it.
 */
data class OneTimeProductBean(
    var select: Boolean,
    /** How many free messages the pack adds. */
    var title: Int,
    /** The formatted price, e.g. "$0.99". */
    var price: String,
    var priceAmountMicros: Long,
    var priceCurrencyCode: String,
    var productId: String,
    var productType: String,
    var optionBean: OptionBean
) {
    val totalPrice get() = price

    /** The price of one message, e.g. "$0.10" for ten at "$0.99". */
    val oneTimeUnitPrice: String
        get() = Currency.getInstance(priceCurrencyCode).symbol + "%.2f".format(priceAmountMicros / 1_000_000.0 / title)
}
