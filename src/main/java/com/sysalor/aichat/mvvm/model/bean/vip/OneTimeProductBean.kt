package com.sysalor.aichat.mvvm.model.bean.vip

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
}
