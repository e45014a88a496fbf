/*
 * Switches the app's locale and reads string resources in a chosen locale. The saved code comes
 * from LanguageConfig under "LANGUAGE", with an AppUtil value as fallback. toLocale or
 * getLocaleByLanguage maps it to a Locale, which is then written into a Resources configuration in
 * place through updateConfiguration. getStringForLocale briefly puts another locale on the app's
 * resources to read one string, then restores the locale it saved in currentLocale. Because shared
 * Resources objects are changed, every later lookup through them sees the new locale.
 */
package com.sysalor.common.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import app.logging.Logs
import java.util.Locale

object LanguageUtil {

    const val TAG = "LanguageUtil"

    /**
     * Holds the locale that getStringForLocale restores after reading a string, and is overwritten
     * on each call to it.
     */
    private var currentLocale: Locale? = null

    /**获取当前的语言 */
    @JvmStatic
    fun getLocale(context: Context): Locale {
        val defaultLanguage = AppUtil.getLanguageCountry0(context)
        val languagePalms = LanguageConfig.getLanguageCode(context, defaultLanguage)
        // A saved code wins over the AppUtil default; for example a saved "zh-HK" becomes
        // Locale.TRADITIONAL_CHINESE.
        return toLocale(languagePalms!!)
    }

    /**更新资源 */
    @JvmStatic
    fun updateResource(resources: Resources?, fontScale: Float) {
        val configuration = resources!!.configuration
        configuration.fontScale = fontScale
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**获得这种语言下的文字 */
    private fun getStringForLocale(context: Context, id: Int, language: String, country: String): String {
        var value = ""
        // Saved before any change so the catch and finally blocks can put it back.
        currentLocale = AppUtil.getLocale(context)
        val applicationContext = context.applicationContext
        val pm = applicationContext.packageManager
        val packageName = context.packageName
        val locale = Locale(language, country)
        var resources: Resources? = null
        try {
            resources = pm.getResourcesForApplication(packageName)
            // Sets the target locale on the resources of the app's own package, so reading through
            // them gives the string in that locale.
            setResourcesLocale(resources, locale)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (resources != null) {
            try {
                value = resources.getString(id)
            } catch (e: Throwable) {
                Logs.forest.tag(TAG)
                Logs.forest.debugFormat("获取异常，改回语言编码")
                setResourcesLocale(context.resources, currentLocale)
            } finally {
                Logs.forest.tag(TAG)
                Logs.forest.debugFormat("Finally，改回语言编码")
                // Runs on both paths, so on failure the same locale is restored twice. value stays
                // "" when getString throws.
                setResourcesLocale(context.resources, currentLocale)
            }
        }
        return value
    }

    /**
     * 转成local 对象
     * @param language
     * @return
     */
    fun toLocale(language: String): Locale {
        // For example, "zh" gives zh_CN and "zh-TW" gives zh_TW. "en-US" falls through to
        // forLanguageTag and gives en_US, and an unknown tag still yields a Locale rather than an
        // exception.
        return when (language) {
            "zh-CN", "zh" -> Locale.SIMPLIFIED_CHINESE
            "zh-HK", "zh-TW" -> Locale.TRADITIONAL_CHINESE
            else -> Locale.forLanguageTag(language)
        }
    }

    /**更新语言 */
    private fun updateResources(context: Context, language: String): Context {
        Logs.forest.debugFormat("updateResources: language:%s", language)
        val res = context.resources
        val displayMetrics = res.displayMetrics
        val configuration = res.configuration
        val locale = toLocale(language)
        // From API 24 the locale is set as a one-entry LocaleList; older versions only have the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locale = locale
            val localeList = LocaleList(locale)
            configuration.setLocales(localeList)
            context.createConfigurationContext(configuration)
            // updateConfiguration changes res in place, which is how the new locale reaches later
            // lookups; the same context object is returned.
            res.updateConfiguration(configuration, displayMetrics)
        } else {
            configuration.locale = locale
            configuration.setLocale(locale)
            res.updateConfiguration(configuration, displayMetrics)
        }
        return context
    }

    /**根据语言切换相应语言 */
    fun changeAppLanguage(context: Context, newLanguage: String) {
        if (TextUtils.isEmpty(newLanguage)) return
        Logs.forest.debugFormat("updateResources: language:%s", newLanguage)
        val res = context.resources
        val displayMetrics = res.displayMetrics
        val configuration = res.configuration
        // Maps codes the same way as toLocale: "zh-CN" and "zh" give simplified Chinese, and
        // "zh-TW" and "zh-HK" give traditional Chinese.
        val locale = getLocaleByLanguage(newLanguage)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locale = locale
            val localeList = LocaleList(locale)
            //设置应用需要显示的locale
            configuration.setLocales(localeList)
            //创建新的上下文
            context.createConfigurationContext(configuration)
            res.updateConfiguration(configuration, displayMetrics)
        } else {
            configuration.locale = locale
            configuration.setLocale(locale)
            res.updateConfiguration(configuration, displayMetrics)
        }
    }

    /**切换语言*/
    fun changeLanguage(context: Context, language: String) {
        if (TextUtils.isEmpty(language)) return
        updateResources(context, language)
    }

    /**
     * 设置为对应的语言
     */
    private fun setResourcesLocale(resources: Resources?, locale: Locale?) {
        // Changes the Resources' own Configuration object and pushes it back, so every user of
        // that Resources sees the new locale.
        val resConfig: Configuration = resources!!.configuration
        resConfig.setLocale(locale)
        resources.updateConfiguration(resConfig, null)
    }

    /**
     * 根据语言中文字符串返回对应的语言Locale
     * @param language
     * @return
     */
    fun getLocaleByLanguage(language: String): Locale? {
        var locale = Locale.US
        locale = when {
            "zh-CN" == language -> {
                Locale.SIMPLIFIED_CHINESE
            }
            "zh-TW" == language || "zh-HK" == language -> {
                Locale.TRADITIONAL_CHINESE
            }
            "zh" == language -> {
                Locale.SIMPLIFIED_CHINESE
            }
            else -> {
                Locale.forLanguageTag(language)
            }
        }
        return locale
    }

    /**
     * 更新进程的语言
     */
    fun updateApplicationLanguage(context: Context?) {
        // Falls back to AppUtil.getLanguageCountryUnderline, while updateLanguage falls back to
        // AppUtil.getLanguageCountry0; the result goes through getLocaleByLanguage.
        val language = LanguageConfig.getLanguageCode(context!!, AppUtil.getLanguageCountryUnderline(context))
        if (!TextUtils.isEmpty(language)) {
            changeAppLanguage(context, language!!)
        }
    }

    /**
     * 更新activity的语言
     * @param context
     */
    fun updateLanguage(context: Context) {
        val languageCode = LanguageConfig.getLanguageCode(context,AppUtil.getLanguageCountry0(context))
        if (!TextUtils.isEmpty(languageCode)) {
            // This path maps the code through toLocale inside updateResources.
            changeLanguage(context, languageCode!!)
        }
    }

    @JvmStatic
    fun attachBaseContext(context: Context, language: String): Context {
        // Unlike changeLanguage there is no empty check here, so any string reaches toLocale.
        updateResources(context, language)
        return context
    }

    @JvmStatic
    fun getLocalToChinese(context: Context, resId: Int): String {
        // Builds Locale("zh", "CN") only for this lookup, after which the previous locale is
        // restored.
        return getStringForLocale(context, resId, "zh", "CN")
    }

    @JvmStatic
    fun getLocalToEnglish(context: Context, resId: Int): String {
        return getStringForLocale(context, resId, "en", "US")
    }

}
