package com.sysalor.aiservice.api

/**
 * The `code` values of the AI service answers (AIServiceBean.code), and ERROR for a request that
 * got no answer at all.
 */
object ErrorCode {
    const val SUCCESS = 200
    /** The job behind a key is not done yet: poll again. */
    const val WAIT = 202
    const val INVALID = 400
    const val TIME_OUT = 408
    const val SENSITIVE = 451
    /** No usable answer: server unreachable, broken reply. */
    const val ERROR = 500
}
