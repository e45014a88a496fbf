package com.sysalor.aichat.init.pay

/**
 * The verification server's answer about an order.
 */
data class OrderResult(
    /** The order's value in US dollars. */
    val usd_price: Double = 0.0,
    /** The newest order id of a subscription: the first order id, then "..N" for its renewals. */
    val cur_order_id: String = "",
    /** 1 when the order is paid. */
    val payStatus: Int = 0,
    /** 1 when the subscription is active. */
    val subscription_state: Int = 0
)
