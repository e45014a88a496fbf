package com.sysalor.aichat.mvvm.model.bean.freeplan

import java.io.Serializable

/**
 * Des: 激励计划bean
 */
data class IncentiveFreePlanInfo(
    var status: String = "",
    var message: String = ""
) : Serializable
