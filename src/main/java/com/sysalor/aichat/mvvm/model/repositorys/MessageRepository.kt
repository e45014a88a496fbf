/*
 * Wraps the message DAO in suspend functions that each run on the IO dispatcher, so callers can
 * use them from any coroutine without blocking the calling thread. A single lazily created
 * instance is shared, and its init reads the DAO from the app database. App.instance must
 * therefore be ready before getInstance() is first called. Most list queries turn a null DAO
 * result into an empty list; the before-time query keeps null.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import app.data.room.MessageDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logs

class MessageRepository {

    companion object {
        /**
         * Renames the JVM getter of the lazy property so that it does not take the name
         * getInstance().
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy { MessageRepository() }
        fun getInstance(): MessageRepository {
            return instance
        }
    }

    private val usageRecordDao: MessageDao

    init {
        // Runs once, on the first access to the lazy instance, and needs the application object to
        // exist.
        val sqLiteOpenHelper = AppDatabase.getInstance(App.instance)
        usageRecordDao = sqLiteOpenHelper.getMessageDao()
    }

    suspend fun clearData() {
        withContext(Dispatchers.IO) {
            // The tag is set before the debug line so that this log entry carries it.
            Logs.tag("message-消息管理")
            Logs.d("清空老数据")
            usageRecordDao.deleteAll()
        }
    }

    // 删除单个chat
    suspend fun deleteSingleMsg(expertId: Int) = withContext(Dispatchers.IO) {
        usageRecordDao.deleteByExpertId(expertId)
    }

    suspend fun insertData(item: MessageBean): Long = withContext(Dispatchers.IO) {
        usageRecordDao.insert(item)
    }

    // 查询第一页
    suspend fun queryFirstPageFromExpertId(expertId: Int, pageSize: Int): List<MessageBean> =
        withContext(Dispatchers.IO) {
            // The offset is always zero, so this returns the first pageSize rows in whatever order
            // the DAO query defines.
            usageRecordDao.getMessagePage(expertId, pageSize, 0 * pageSize).orEmpty()
        }

    suspend fun querySingleMsgFromExpertId(expertId: Int): MessageBean? =
        withContext(Dispatchers.IO) {
            usageRecordDao.getLatestMessage(expertId)
        }

    suspend fun queryAllMsgFromExpertId(expertId: Int): List<MessageBean> =
        withContext(Dispatchers.IO) {
            usageRecordDao.getExpertMessagesAsc(expertId).orEmpty()
        }

    suspend fun queryAllMsgFromWaiting(): List<MessageBean> =
        withContext(Dispatchers.IO) { usageRecordDao.getPendingMessages().orEmpty() }

    /**
     * 加载更多聊天记录
     *
     * @param limitTime 显示小于这个时间的数据
     * @param pageSize  每页多少条数据
     * @param pageNum   当前是第几页，从0开始
     */
    suspend fun queryMsgFromExpertIdBeforeTime(
        expertId: Int,
        limitTime: Long,
        pageSize: Int,
        pageNum: Int,
    ): List<MessageBean>? = withContext(Dispatchers.IO) {
        // The offset skips earlier pages: with pageSize 20 and pageNum 2, 40 rows are skipped. A
        // null DAO result is passed on as null, not as an empty list.
        usageRecordDao.getMessagesBefore(
            expertId,
            limitTime,
            pageSize,
            pageNum * pageSize,
        )?.toList()
    }

    // 从一堆id里面加载消息体
    suspend fun queryMsgFromIds(expertId: Int, msgIds: List<Long>): List<MessageBean> =
        withContext(Dispatchers.IO) {
            usageRecordDao.getMessagesByIds(
                expertId, msgIds
            ).orEmpty()
        }

    suspend fun updateMsgStatus(msgState: Int, msgId: Long) = withContext(Dispatchers.IO) {
        usageRecordDao.updateStatus(
            msgState,
            msgId
        )
    }

    suspend fun updateMsgContent(msgContent: String, msgId: Long) = withContext(Dispatchers.IO) {
        usageRecordDao.updateContent(
            msgContent, msgId
        )
    }

    suspend fun queryAllData(): List<MessageBean> = withContext(Dispatchers.IO) {
        usageRecordDao.getAllMessages().orEmpty()
    }

    // 查询最后一条聊天记录
    suspend fun querySingleMsgFromLast(): MessageBean? = withContext(Dispatchers.IO) {
        // Unlike querySingleMsgFromExpertId, this call takes no expert id.
        usageRecordDao.getLatestAiMessage()
    }

    suspend fun deleteMsgById(msgId: Long) = withContext(Dispatchers.IO) {
        usageRecordDao.deleteById(msgId)
    }
}
