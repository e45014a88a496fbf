/*
 * Deletes the current expert's stored messages (id 0 when no expert is set), dismisses the sheet,
 * then reloads the message list on the main dispatcher.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatActivity.clearChatHistory(bottomSheetDialog: BottomSheetDialog) {
    MessageRepository.getInstance()
        .deleteSingleMsg(expertBean?.expertId ?: 0)
    bottomSheetDialog.dismiss()
    withContext(Dispatchers.Main) {
        reloadChatMessages()
    }
}
