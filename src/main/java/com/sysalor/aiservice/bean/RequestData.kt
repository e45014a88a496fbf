package com.sysalor.aiservice.bean

/**
 * A chat request: earlier turns (newest first), the new message and the character's system prompt.
 */
data class RequestData(val history: List<HistoryData>, val content: String, val system: String)
