package com.sysalor.aichat.mvvm.model.bean.home

import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean

/** A row of the chat history list: a character and its latest message. */
class TopicsMsgHistoryBean {
    var expertBean: ExpertBean? = null
    var latestMsg: String = ""
    var latestTime: Long = 0L
    var showTime: String = ""
}
