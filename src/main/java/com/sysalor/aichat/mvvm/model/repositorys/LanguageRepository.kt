package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.mvvm.model.bean.setting.LanguageBean
import com.sysalor.router.service.language.wrap.LanguageServiceWrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The languages the app can switch to, each named in its own language.
 */
class LanguageRepository {
    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { LanguageRepository() }
        fun getInstance(): LanguageRepository = instance

        private val languages = listOf(
            "en" to "English",
            "zh-CN" to "简体中文",
            "zh-TW" to "繁體中文",
            "fr" to "Français",
            "de" to "Deutsch",
            "es" to "Español",
            "pt-BR" to "Português",
            "ja" to "日本語",
            "ko" to "한국어",
            "ru" to "Русский"
        )
    }

    /**
     * The list with the language in use marked selected; a code with a region ("en-US") matches
     * its language's entry when no entry has the full code.
     */
    suspend fun getLanguageList(): List<LanguageBean> = withContext(Dispatchers.IO) {
        val current = LanguageServiceWrap.languageCode()
        val selected = languages.firstOrNull { it.first.equals(current, true) }?.first
            ?: languages.firstOrNull { it.first.equals(current.substringBefore('-').substringBefore('_'), true) }?.first
        languages.map { LanguageBean(it.first, it.second, it.first == selected) }
    }
}
