package com.sysalor.aichat.mvvm.model.bean.vip

/** A subscription the user owns: its product and when its current period ends (0: none). */
data class SubPurchaseInfoBean(val productId: String, val endTime: Long)
