/*
 * Removes a chat row, sets five_stars, waits one second, then opens the app store.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.utils.AppUtils
import com.sysalor.common.util.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun ChatActivity.removeAndRate(position: Int) {
    // With no adapter the removal is skipped, but the rest still runs.
    chatAdapter?.removeAt(position)
    SPUtil.setSP("five_stars", true)
    withContext(Dispatchers.IO) {
        delay(1000)
    }
    AppUtils.openAppStore(this, packageName)
}
