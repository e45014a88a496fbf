package com.sysalor.aichat.service.language

import android.content.Context
import com.google.auto.service.AutoService
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.LanguageConfig
import com.sysalor.common.util.LanguageUtil
import com.sysalor.router.service.language.LanguageService

/**
 * The app language: the code chosen on the language screen (LanguageConfig), else the device's;
 * applied to every screen's context through LanguageUtil.
 */
@AutoService(LanguageService::class)
class LanguageServiceImpl : LanguageService {
    override fun attachBaseContext(context: Context): Context =
        LanguageUtil.attachBaseContext(context, languageCode(context))

    override fun changeAppContext(context: Context) {
        LanguageUtil.updateLanguage(context)
        LanguageUtil.updateLanguage(context.applicationContext)
    }

    override fun languageCode(): String = languageCode(com.sysalor.aichat.application.App.getContext())

    private fun languageCode(context: Context): String =
        LanguageConfig.getLanguageCode(context.applicationContext ?: context, AppUtil.getLanguageCountry0(context))
}
