/*
 * Drives a chat screen with one expert by turning stored messages into display rows and by sending
 * new questions to the cloud chat service. getMsg reads a page from the message repository, adds
 * time-header rows and error-hint rows, and posts the whole list through messages. sendMsg stores
 * the user's message as status 101 and posts it. It then sends the question with recent history
 * and the expert prompt, saves the outcome as a status code, and posts each change through
 * latestMessage. A later getMsg shows the same state from the database.
 */
package com.sysalor.aichat.mvvm.viewmodel.chat

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aiservice.api.ErrorCode
import com.sysalor.aiservice.bean.HistoryData
import com.sysalor.aiservice.bean.RequestData
import com.sysalor.aiservice.service.ChatService
import com.sysalor.common.R
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.NetworkUtil
import com.sysalor.common.util.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each call returns the repository singleton, and every database step in this class goes
     * through it.
     */
    fun getRepository(): MessageRepository = MessageRepository.getInstance()

    /**
     * Holds the complete row list for one page load, replaced as a whole each time.
     */
    val messages = MutableLiveData<List<ChatMessageBean>>()
    /**
     * Carries single-row updates; sendMsg reposts the same ChatMessageBean object as its id, time
     * or status changes.
     */
    val latestMessage = MutableLiveData<ChatMessageBean>()

    fun getMsg(expertId: Int, limitTime: Long, pageSize: Int, pageNo: Int, isUpdateWaiting: Boolean) {
        viewModelScope.launch {
            // Runs only when loading the first page with isUpdateWaiting set, so messages left at
            // 101 are stored as 106 before the query and show a failure hint.
            if (pageNo == 0 && isUpdateWaiting){
                // 状态更新，正在处理的消息转为失败
                updateWaiting(this@ChatViewModel)
            }
            val list = ArrayList<ChatMessageBean>()
            val msgList = getRepository().queryMsgFromExpertIdBeforeTime(expertId, limitTime, pageSize, pageNo)
            // The page comes newest first; the chat lists it oldest first.
            val msgBeans = msgList?.reversed()?.toMutableList()
            if (!msgBeans.isNullOrEmpty()) {
                // tempTime marks the message that opened the current time group, and the list
                // always starts with a header row (itemType 0) for the oldest message.
                var tempTime = msgBeans[0]
                var msgBean = ChatMessageBean()
                msgBean.itemType = 0
                msgBean.time = tempTime.timeStamp
                list.add(msgBean)
                for (bean in msgBeans) {
                    // A new header is added once a message is at least 60,000 ms after the group's
                    // first message, not after the previous one. Example: a group starts at
                    // 10:00:00; 10:00:40 gets no header, 10:01:00 gets one and starts the next
                    // group.
                    if (bean.timeStamp - tempTime.timeStamp >= 60 * 1000) {
                        val timeBean = ChatMessageBean()
                        timeBean.itemType = 0
                        timeBean.time = bean.timeStamp
                        list.add(timeBean)
                        tempTime = bean
                    }
                    msgBean = ChatMessageBean()
                    msgBean.msgContent = bean.msgContent
                    // Rows with fromType 2 become 4 when msgType is 301 and 2 otherwise, and every
                    // other fromType becomes 1. sendMsg stores the user's messages as fromType 2,
                    // with 301 when a file path is given, and replies as fromType 1.
                    msgBean.itemType = if (bean.fromType == 2){ if (bean.msgType == 301){
                        4
                    }else{ 2 }
                    }else{ 1 }
                    msgBean.time = bean.timeStamp
                    msgBean.msgFilePath = bean.msgFilePath
                    msgBean.msgDuration = bean.msgDuration
                    msgBean.msgStatus = bean.msgStatus
                    msgBean.msgId = bean.id
                    msgBean.expertId = bean.expertId
                    list.add(msgBean)
                    // Each status from 103 to 108 adds an itemType 3 row right after its message,
                    // with the same timestamp and a localized hint for that status.
                    if (bean.msgStatus in 103..108) {
                        val errorHintBean = ChatMessageBean()
                        errorHintBean.time = bean.timeStamp
                        errorHintBean.msgStatus = bean.msgStatus
                        errorHintBean.itemType = 3
                        val hint = when(bean.msgStatus) {
                            103 -> R.string.p692.resToString()
                            104 -> R.string.a110.resToString()
                            105 -> R.string.p265.resToString()
                            106 -> R.string.p693.resToString()
                            107 -> R.string.p854.resToString()
                            108 -> R.string.p855.resToString()
                            else -> ""
                        }
                        errorHintBean.msgContent = hint
                        list.add(errorHintBean)
                    }
                }
            }
            // An empty list is still posted when the page has no rows, so the observer always gets
            // a result.
            messages.postValue(list)
        }
    }


    /**
     * Reads a boolean keyed by expert id from the "theme_music" preferences on the IO dispatcher,
     * defaulting to true.
     */
    suspend fun isMusicConfigured(expertId: Int) = withContext(Dispatchers.IO) {
        SPUtil.getSP("theme_music", "sp_theme_music_" + expertId, true)
    }

    companion object{

        /**
         * Lives in the companion, so it takes the view model explicitly. A null query result
         * changes nothing, and only rows still at 101 are rewritten to 106.
         */
        private suspend fun updateWaiting(viewModel: ChatViewModel){
            var locations = viewModel.getRepository().queryAllMsgFromWaiting()
            if (locations != null) {
                for (msgBean in locations) {
                    if (msgBean.msgStatus == 101){
                        viewModel.getRepository().updateMsgStatus(106, msgBean.id)
                    }
                }
            }
        }

    }

    /**
     * A null bean sends a new message. A non-null bean retries a shown message, and its stored row
     * is replaced.
     */
    fun sendMsg(
        expertId: Int,
        content: String,
        bean: ChatMessageBean?,
        filePath: String = "",
        duration: Float = 0f
    ) {
        viewModelScope.launch {
            var msg = bean

            val msgId: Long

            // The new row is stored at status 101 first, so the id exists before the request, and
            // the display bean copies that row's fields.
            if (msg == null) {
                // first create message bean
                val messageBean =
                    MessageBean(expertId = expertId, fromType = 2, msgContent = content,
                        msgType = if (filePath.isNotEmpty()) 301 else 0,
                        msgFilePath = filePath, msgDuration = duration, msgStatus = 101)

                msgId = getRepository().insertData(messageBean)
                msg = ChatMessageBean()
                msg.time = messageBean.timeStamp
                msg.msgContent = content
                msg.itemType = if (messageBean.msgType == 301){ 4
                }else{ 2 }
                msg.msgId = msgId
                msg.expertId = messageBean.expertId
                msg.msgStatus = messageBean.msgStatus
                msg.msgFilePath = messageBean.msgFilePath
                msg.msgDuration = messageBean.msgDuration

                latestMessage.postValue(msg)
            } else {
                // delete failed history from db
                getRepository().deleteMsgById(msg.msgId)
                // The retry gets a new row and therefore a new id and timestamp. It is posted once
                // with status 101 and the old id, then again after the insert with the new id and
                // time.
                msg.msgStatus = 101
                latestMessage.postValue(msg)

                val messageBean =
                    MessageBean(expertId = msg.expertId, fromType = 2, msgContent = msg.msgContent,
                        msgType = if (msg.msgFilePath.isNotEmpty()) 301 else 0,
                        msgFilePath = msg.msgFilePath, msgDuration = msg.msgDuration, msgStatus = 101)
                msgId = getRepository().insertData(messageBean)
                msg.msgId = msgId
                msg.time = messageBean.timeStamp

                latestMessage.postValue(msg)
            }

            // With no network, the message is stored and shown as 105 and no request is made;
            // getMsg later shows the 105 hint for it.
            if (!NetworkUtil.isNetWorkAvailable(App.getInstance())) {
                getRepository().updateMsgStatus(105, msgId)
                msg.msgStatus = 105
                latestMessage.postValue(msg)
                return@launch
            }
            //向云端提问
            val historyDataList = withContext(Dispatchers.IO) {
                // The history page holds 11 rows for expert5 and 51 for any other expert.
                val pageSize = if (ExpertsRepository.getInstance().expert5.expertId == expertId){11}else{51}
                val mutableList = mutableListOf<HistoryData>()
                val messageBeans = getRepository().queryFirstPageFromExpertId(expertId, pageSize)
                messageBeans?.forEach {
                    mutableList.add(
                        HistoryData(
                            it.fromType == 2,
                            it.msgContent
                        )
                    )
                }
                // The first returned row is dropped, so at most pageSize − 1 rows go out as
                // history, e.g. 10 or 50. The question itself is sent separately as content.
                if (mutableList.isNotEmpty()) {
                    mutableList.removeAt(0)
                }
                mutableList.toList()
            }

            val selectedExpertBean =
                ExpertsRepository.getInstance().expertList.firstOrNull { it.expertId == expertId }

            // An expert missing from expertList, or one with a null prompt, gets an empty system
            // prompt.
            val systemData = selectedExpertBean?.prompt ?: ""
            val requestData = RequestData(
                historyDataList,
                content,
                systemData
            )
            // The character limit comes from remote config and is 0 when the key is not set.
            var limitLength = AppRemoteConfigs.getInstance()
                .getInt("character_limit_chatjoy", 0)
            val data = ChatService.sendMessage(
                requestData,
                filePath,
                limitLength,
                App.getInstance().isVip
            )
            // Each outcome is written to the database before it is posted: SUCCESS gives 102,
            // TIME_OUT 104, SENSITIVE 107, INVALID 108 and any other code 103.
            when (data.errorType) {
                ErrorCode.SUCCESS -> {
                    getRepository().updateMsgStatus(102, msgId)
                    // A non-empty voiceText replaces the user message's stored and displayed
                    // content.
                    if (!TextUtils.isEmpty(data.voiceText)){
                        getRepository().updateMsgContent(data.voiceText, msgId)
                        msg.msgContent = data.voiceText
                    }
                    msg.msgStatus = 102
                    latestMessage.postValue(msg)
                    // The reply text is data.toString(). It is stored as a fromType 1 row with
                    // status 201 and posted as a separate itemType 1 row carrying the new row's
                    // id.
                    val s = data.toString()
                    val replyBean = MessageBean(
                        expertId = expertId, timeStamp = System.currentTimeMillis(),
                        fromType = 1, msgContent = s, msgType = 0, msgStatus = 201
                    )
                    val insertData = getRepository().insertData(replyBean)
                    val robot = ChatMessageBean()
                    robot.msgId = insertData
                    robot.time = replyBean.timeStamp
                    robot.msgContent = replyBean.msgContent
                    robot.itemType = 1
                    robot.msgStatus = replyBean.msgStatus
                    latestMessage.postValue(robot)
                }
                ErrorCode.TIME_OUT -> {
                    getRepository().updateMsgStatus(104, msgId)
                    msg.msgStatus = 104
                    latestMessage.postValue(msg)
                }
                ErrorCode.SENSITIVE -> {
                    getRepository().updateMsgStatus(107, msgId)
                    msg.msgStatus = 107
                    latestMessage.postValue(msg)
                }
                ErrorCode.INVALID -> {
                    getRepository().updateMsgStatus(
                        108,
                        msgId
                    )
                    msg.msgStatus = 108
                    latestMessage.postValue(msg)
                }
                else -> {
                    getRepository().updateMsgStatus(103,msgId)
                    msg.msgStatus = 103
                    latestMessage.postValue(msg)
                }
            }
        }
    }

    /**
     * Stores a fixed localized reply for expert id 5 with status 202 and posts it as an itemType 1
     * row.
     */
    fun setPreMsg() {
        viewModelScope.launch {
            val s = R.string.p839.resToString()
            val replyBean = MessageBean(
                expertId = 5,
                fromType = 1, msgContent = s, msgStatus = 202
            )
            MessageRepository.getInstance().insertData(replyBean)
            val robot = ChatMessageBean()
            robot.time = replyBean.timeStamp
            robot.msgContent = replyBean.msgContent
            robot.itemType = 1
            robot.msgStatus = replyBean.msgStatus
            latestMessage.postValue(robot)
        }
    }

}
