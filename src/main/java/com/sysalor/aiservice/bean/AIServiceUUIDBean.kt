package com.sysalor.aiservice.bean

/** The v5/getUuid answer; data is the service uuid. */
data class AIServiceUUIDBean(val data: String)
