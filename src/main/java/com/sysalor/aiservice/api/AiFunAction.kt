package com.sysalor.aiservice.api

/**
 * A function of the AI service; aliasName is its path under AIServiceLib.baseUrl.
 */
enum class AiFunAction(val aliasName: String) {
    CHAT(ServiceApis.AI_CHAT),
    VOICE_CONVERT(ServiceApis.VOICE_CONVERT)
}
