/*
 * Defines the Room row for one chat message with an expert: who sent it, its text or file path and
 * duration, its type, and a delivery status. Type, direction and status are stored as plain
 * integers, and the companion constants give their meanings.
 */
package com.sysalor.aichat.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * The table name and the msg_file_path and msg_duration column names must match the SQL in
 * AppDatabase's migration. The Float duration maps to the REAL column, and an id of 0 lets Room
 * assign a new key on insert.
 */
@Entity(tableName = "message")
data class MessageBean(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    /*专家id*/
    @ColumnInfo(name = "expert_id")
    var expertId: Int = 0,
    /*时间戳*/
    @ColumnInfo(name = "time_stamp")
    var timeStamp: Long = System.currentTimeMillis(),
    /*发送者类型，1：接收，2：发送*/
    @ColumnInfo(name = "from_type")
    var fromType: Int = FROM_TYPE_RECEIVE,
    /*消息内容*/
    @ColumnInfo(name = "msg_content")
    var msgContent: String = "",
    /*消息类型，比如：文本、音频等*/
    @ColumnInfo(name = "msg_type")
    var msgType: Int = MSG_TYPE_TEXT,
    /*文件路径*/
    @ColumnInfo(name = "msg_file_path")
    var msgFilePath: String = "",
    /*时长*/
    @ColumnInfo(name = "msg_duration")
    var msgDuration: Float = 0f,
    /*消息状态*/
    @ColumnInfo(name = "msg_status")
    var msgStatus: Int = MSG_SEND_SUCCESS,
) : Serializable {
    /**
     * Status codes fall into two ranges: 101 to 108 describe outgoing send states and 201 to 202
     * describe received messages. Message types use 0 for text and 301 for audio.
     */
    companion object {
        // 接收的消息
        const val FROM_TYPE_RECEIVE = 1

        // 发送的消息
        const val FROM_TYPE_SEND = 2

        // 文本消息
        const val MSG_TYPE_TEXT = 0

        // 音频消息
        const val MSG_TYPE_RADIO = 301

        // 消息发送中
        const val MSG_SEND_WAITING = 101

        // 消息发送成功
        const val MSG_SEND_SUCCESS = 102

        // 消息发送失败
        const val MSG_SEND_FAILURE = 103

        // 消息发送超时
        const val MSG_SEND_TIME_OUT = 104

        // 当前无网络
        const val MSG_SEND_NO_NET = 105

        // 用户中断
        const val MSG_SEND_BREAK = 106

        // 敏感词
        const val MSG_SEND_SENSITIVE = 107

        // 无效内容
        const val MSG_SEND_INVALID = 108

        // 消息接收成功
        const val MSG_RECEIVE_SUCCESS = 201

        // 消息自动回复
        const val MSG_RECEIVE_AUTO = 202
    }
}
