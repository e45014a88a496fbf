/*
 * Forwards language calls to a LanguageService that AutoServiceUtil loads once, on first use. When
 * that load yields null, each call falls back: the context comes back unchanged, the code is
 * empty, and notifications do nothing.
 */
package com.sysalor.router.service.language.wrap

import android.content.Context
import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.language.LanguageService

object LanguageServiceWrap {

    fun getService(): LanguageService? {
        return service
    }

    /**
     * Renames the private getter so it does not clash on the JVM with the public getService().
     */
    @get:JvmName("lazyService")
    private val service: LanguageService? by lazy {
        AutoServiceUtil.load(LanguageService::class.java)
    }

    /**
     * 通过返回一个自定义的[Context]来修改Context [AppCompatActivity.attachBaseContext]
     */
    fun attachBaseContext(context: Context): Context {
        return getService()?.attachBaseContext(context) ?: context
    }

    /** 多语言通知 */
    fun changeAppContext(context: Context) {
        getService()?.changeAppContext(context)
    }

    fun languageCode(): String {
        return getService()?.languageCode() ?: ""
    }
}
