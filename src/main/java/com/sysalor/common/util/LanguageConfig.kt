/*
 * Keeps language and country settings as strings in the private "collage_maker" SharedPreferences
 * file. getSP and setSP do the raw access, and the other methods read or write codes through them.
 * An empty or null key makes getSP return the default and makes setSP write nothing.
 */
package com.sysalor.common.util

import android.content.Context
import android.text.TextUtils
import com.applovin.impl.adview.WgGc.zZZsyGQxt

object LanguageConfig {

    @JvmStatic
    fun getSP(context: Context, key: String?, defaultValue: String): String {
        // Starts at the default so that an exception inside the try still returns it.
        var value: String? = defaultValue
        try {
            if (TextUtils.isEmpty(key)) return defaultValue
            val sharedActivity = context.getSharedPreferences(
                "collage_maker",
                Context.MODE_PRIVATE
            )
            value = sharedActivity.getString(key, defaultValue)
        } catch (e: Exception) {
        }
        return value.toString()
    }

    @JvmStatic
    fun setSP(context: Context, key: String?, value: String?) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = context.getSharedPreferences(
                "collage_maker",
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            edit.putString(key, value)
            // apply() changes the in-memory copy at once and writes to disk in the background.
            edit.apply()
        } catch (e: Exception) {

        }
    }

    fun setDefaultLanguageCountryCode(context: Context) {
        val languageCode = AppUtil.getLanguage(context)
        val countryCode = AppUtil.getCountry(context)
        // The language code is stored under whatever key zZZsyGQxt.JaJcxS holds.
        setSP(context, zZZsyGQxt.JaJcxS, languageCode)
        setSP(context, "default_country_code", countryCode)
    }

    /**获取保存的语言编码 */
    fun getLanguageCode(applicationContext: Context, defaultValue: String): String {
        return getSP(applicationContext, "LANGUAGE", defaultValue)
    }

    fun setLanguageCode(applicationContext: Context, languageCode: String) {
        setSP(applicationContext, "LANGUAGE", languageCode)
    }
}
