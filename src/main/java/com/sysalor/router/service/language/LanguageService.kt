/*
 * Language hooks: wrap a base Context, update the application Context, and report a language code.
 */
package com.sysalor.router.service.language

import android.content.Context

interface LanguageService {
    fun attachBaseContext(context: Context): Context

    fun changeAppContext(context: Context)

    fun languageCode(): String
}
