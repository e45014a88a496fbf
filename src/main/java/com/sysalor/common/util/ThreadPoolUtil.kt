/*
 * Runs tasks on one shared cached pool, reusing idle threads.
 */
package com.sysalor.common.util

import java.util.concurrent.Executors

object ThreadPoolUtil {
    private val executor = Executors.newCachedThreadPool()

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
