package com.sysalor.aichat.mvvm.model.bean.ad

import com.google.gson.JsonObject

/** The remote ad config: per placement, the networks to load it from, in the form AdConfig parses. */
class AdConfigBean(val adList: JsonObject, val language: String) {
    val adListJson: String
        get() = adList.toString()
}
