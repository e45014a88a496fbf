package com.sysalor.aiservice.bean

/**
 * An AI service answer: code is an ErrorCode value; data is a job key or the finished text.
 */
data class AIServiceBean(val code: Int, val message: String, val data: String?)
