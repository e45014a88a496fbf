package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean

/**
 * One usage record a message used, kept in usage_record until the free-plan server has it.
 */
class UsageRecordRepository private constructor() {

    private val dao = AppDatabase.getInstance(App.instance).getUsageRecordDao()

    suspend fun getUsageRecords(): List<UsageRecordBean> = dao.getAllRecords() ?: emptyList()

    suspend fun addRecord() = dao.insertRecords(arrayOf(UsageRecordBean()))

    /** Sends the stored records; they are dropped only once the server has taken them. */
    suspend fun upload() {
        val records = getUsageRecords()
        if (records.isEmpty()) return
        if (ServiceFreePlanInfoRepository.getInstance().uploadUsageRecords(records.map { it.recordTime })) {
            dao.deleteRecords(records.toTypedArray())
        }
    }

    companion object {
        val instance by lazy { UsageRecordRepository() }
    }
}
