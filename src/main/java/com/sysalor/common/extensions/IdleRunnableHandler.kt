/*
 * Runs the callback once when the queue idles, then returns false to unregister itself.
 */
package com.sysalor.common.extensions

import android.os.MessageQueue

internal class IdleRunnableHandler(
    private val runnable: () -> Unit
) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        runnable.invoke()
        return false
    }
}
