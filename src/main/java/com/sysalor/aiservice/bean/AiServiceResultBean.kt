package com.sysalor.aiservice.bean

/**
 * The outcome of an AI request: errorType is an ErrorCode value, data the reply text.
 */
class AiServiceResultBean(val errorType: Int, val message: String, val data: String) {

    /** The transcript of a sent voice message; empty for text. */
    var voiceText: String = ""

    override fun toString(): String = data
}
