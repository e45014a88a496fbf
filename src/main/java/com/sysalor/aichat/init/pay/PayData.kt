package com.sysalor.aichat.init.pay

/**
 * A purchase as PayValue reports it and caches it (as JSON under its productId); orderCount is
 * how many orders of a subscription have been reported so far.
 */
data class PayData(
    val productId: String,
    val orderId: String,
    var orderCount: Int,
    val purchaseTime: Long,
    val purchaseToken: String,
    /** "subs" or "inapp" */
    val productType: String
)
