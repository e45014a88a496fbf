/*
 * Acts as the process-wide handler for uncaught exceptions and hands each one to ExceptionManager.
 * A throwable with Choreographer.doFrame among its outer frames ends the process, and any other
 * goes to handleUncaught. When the main thread crashed, later throwables from its queue are
 * handled the same way.
 */
package com.sysalor.common.exception.manager

import android.os.Looper

internal class CrashHandler constructor(
    private val manager: ExceptionManager
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (manager.isChoreographerCrash(e)) {
            System.exit(0)
        } else {
            manager.handleUncaught(t, e)
            // Keeps the main thread alive by restarting its message loop after each crash
            if (t == Looper.getMainLooper().thread) {
                // Each catch falls through and re-enters Looper.loop, so handleUncaught can run
                // many times on the main thread.
                while (true) {
                    try {
                        Looper.loop()
                    } catch (e: Throwable) {
                        if (manager.isChoreographerCrash(e)) {
                            System.exit(0)
                        } else {
                            manager.handleUncaught(Thread.currentThread(), e)
                        }
                    }
                }
            }
        }
    }
}
