/*
 * Holds the singleton that decides the outcome of each crash. initCrashHandler sets ErrorHooks
 * errors to be printed and installs CrashHandler as the default handler. CrashHandler then calls
 * back into isChoreographerCrash and handleUncaught. setCurrentActivity stores the latest activity
 * behind a weak reference, guarded by lock. handleUncaught passes the crash to that activity if it
 * implements UncaughtExceptionHandler, and ends the process if it does not or if its handler
 * throws.
 */
package com.sysalor.common.exception.manager

import android.app.Activity
import com.sysalor.common.exception.UncaughtExceptionHandler
import hooks.ErrorHooks
import java.lang.ref.WeakReference

class ExceptionManager private constructor() {
    private val lock = Any()
    private var currentActivity: WeakReference<Activity>? = null

    fun initCrashHandler() {
        ErrorHooks.errorHandler = { e: Throwable ->
            e.printStackTrace()
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
    }

    // Looks for Choreographer.doFrame among the 20 outermost stack frames
    internal fun isChoreographerCrash(e: Throwable?): Boolean {
        if (e == null) return false
        val stackTraces = e.stackTrace ?: return false
        // Scans from the last element, so size - i counts frames from the bottom. With 30 frames,
        // indices 29 to 10 are checked, and at i = 9 the count is 21 > 20, which returns false.
        for (i in stackTraces.size - 1 downTo 0) {
            if (stackTraces.size - i > 20) {
                return false
            }
            val stackTrace: StackTraceElement = stackTraces[i]
            if ("android.view.Choreographer" == stackTrace.className &&
                "Choreographer.java" == stackTrace.fileName &&
                "doFrame" == stackTrace.methodName
            ) {
                return true
            }
        }
        return false
    }

    internal fun handleUncaught(t: Thread, e: Throwable) {
        // The activity may already have been collected, giving null, which takes the exit branch
        // below.
        val activity = synchronized(lock) { currentActivity?.get() }
        if (activity is UncaughtExceptionHandler) {
            try {
                (activity as UncaughtExceptionHandler).uncaughtException(t, e)
            } catch (th: Throwable) {
                System.exit(0)
            }
        } else {
            System.exit(0)
        }
    }

    fun setCurrentActivity(activity: Activity) {
        synchronized(lock) {
            currentActivity = WeakReference(activity)
        }
    }

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ExceptionManager() }
    }
}
