/*
 * Loads the messages to export for one expert in the view model's coroutine scope and publishes
 * them through messages for observers.
 */
package com.sysalor.aichat.mvvm.viewmodel.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import kotlinx.coroutines.launch

class ChatExportViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Stays null until the first load finishes.
     */
    val messages = MutableLiveData<List<MessageBean>?>()

    fun loadMessages(expertId: Int, msgIds: List<Long>?) {
        viewModelScope.launch {
            // Without explicit ids, export the whole conversation with this expert
            val result = if (msgIds.isNullOrEmpty()) {
                MessageRepository.getInstance()
                    .queryAllMsgFromExpertId(expertId)
            } else {
                MessageRepository.getInstance()
                    .queryMsgFromIds(expertId, msgIds)
            }
            // postValue allows posting from any thread; a null repository result is posted as
            // null, otherwise toList gives observers a List.
            messages.postValue(result?.toList())
        }

    }


}
