package com.sysalor.aichat.mvvm.model.bean.chat

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the chat list. itemType: 0 time header, 1 reply, 2 sent text, 3 status hint, 4 sent
 * voice, 5 rating card. msgId is the Room row id; -1 marks a row that has none yet.
 * msgTransStatus (voice rows): 1001 not converted, 1002 converting, 1003 transcript shown.
 */
class ChatMessageBean() : MultiItemEntity {
    override var itemType: Int = 0
    var time: Long = 0L
    var msgId: Long = -1L
    var expertId: Int = 0
    var msgContent: String = ""
    var msgStatus: Int = 0
    var msgFilePath: String = ""
    var msgDuration: Float = 0f
    var msgIsPlay: Boolean = false
    var msgTransStatus: Int = 1001
    var commentType: Int = 0

    constructor(time: Long, itemType: Int) : this() {
        this.time = time
        this.itemType = itemType
    }
}
