/*
 * Wipes the current expert's messages, sends close and delete-success analytics events and
 * dismisses the sheet. Unless the expert id is 5, it then opens the guide screen and finishes this
 * activity.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.google.android.material.bottomsheet.BottomSheetDialog

internal suspend fun ChatActivity.restartChatSession(bottomSheetDialog: BottomSheetDialog) {
    MessageRepository.getInstance().deleteSingleMsg(expertBean?.expertId ?: 0)
    analysis(R.string.anal_chat_restart_dialog, R.string.anal_page_close)
    bottomSheetDialog.dismiss()

    analysis(
        R.string.anal_msg.resToString(),
        R.string.anal_list.resToString(),
        R.string.anal_delete.resToString(),
        R.string.anal_success.resToString()
    )
    // A null expertBean gives a null id, which is not 5, so that case also navigates away.
    if (expertBean?.expertId != 5) {
        ChatGuideActivity.start(this, expertBean)
        finish()
    }
}
