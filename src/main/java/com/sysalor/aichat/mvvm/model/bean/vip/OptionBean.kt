package com.sysalor.aichat.mvvm.model.bean.vip

/**
 * One entry of the one-time payment strategy's "option" array: a pack of count free messages,
 * sold as the product keyed "free_plan<count>".
 */
data class OptionBean(
    val count: Int = 0,
    /** The product id of the pack. */
    val payment_options: String = ""
)
