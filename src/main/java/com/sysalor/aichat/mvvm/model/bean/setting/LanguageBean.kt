package com.sysalor.aichat.mvvm.model.bean.setting

/**
 * One app language: the code stored by LanguageConfig (e.g. "en", "zh-CN"), its name as written
 * in that language, and whether it is the language in use.
 */
data class LanguageBean(
    val code: String,
    val displayName: String,
    var select: Boolean = false
)
