/*
 * Suspends the calling coroutine for 1.5 seconds without blocking its thread.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import kotlinx.coroutines.delay

private suspend fun delayBeforeAction() {
    delay(1500)
}
