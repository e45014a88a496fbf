package com.sysalor.aichat.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One usage record, kept until it is uploaded. An id of 0 lets Room generate the key. */
@Entity(tableName = "usage_record")
data class UsageRecordBean(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "record_time")
    var recordTime: Long = System.currentTimeMillis(),
)
