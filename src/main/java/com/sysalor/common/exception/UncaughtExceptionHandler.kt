package com.sysalor.common.exception

/** A screen that handles a crash that happened while it was the current activity. */
interface UncaughtExceptionHandler {
    fun uncaughtException(t: Thread, e: Throwable)
}
