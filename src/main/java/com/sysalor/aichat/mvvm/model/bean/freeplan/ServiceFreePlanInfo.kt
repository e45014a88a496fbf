package com.sysalor.aichat.mvvm.model.bean.freeplan

import java.io.Serializable

/**
 * Des: 免费计划信息bean
 */
data class ServiceFreePlanInfo(
    var currentTime: Long,
    var excitationNumber: Int,
    var imgNumber: Int,
    var startTime: Long,
    var status: String
) : Serializable
