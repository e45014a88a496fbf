/*
 * Empties the adapter, resets pageNum to 0 and requests the first page again.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

internal fun ChatActivity.reloadChatMessages() {
    chatAdapter?.data?.clear()
    chatAdapter?.notifyDataSetChanged()
    pageNum = 0
    viewModel.getMsg(expertBean?.expertId ?: 0, limitTime, pageSize, pageNum, false)
}
