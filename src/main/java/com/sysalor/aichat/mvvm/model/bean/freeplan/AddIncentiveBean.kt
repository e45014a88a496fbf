package com.sysalor.aichat.mvvm.model.bean.freeplan

import java.io.Serializable

/**
 * Des: 激励报文bean
 */
data class AddIncentiveBean(
    var status: String = "",
    var message: String = ""
) : Serializable
