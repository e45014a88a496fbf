package com.sysalor.aiservice.bean

/** One earlier chat turn; isUser is false for the AI's replies. */
data class HistoryData(val isUser: Boolean, val content: String)
