package com.sysalor.common

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StringRes
import app.logging.Logs

/**
 * Holds app-wide values set once at startup and read statically from elsewhere.
 */
class BaseContext {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context
            private set
        @JvmStatic
        lateinit var baseUrl: String
        // 是否是国际版本
        @JvmStatic
        var isGlobal: Boolean = false
        @JvmStatic
        var isVip: Boolean = false
        @JvmStatic
        var appType = 33
        @JvmStatic
        var flavorChannel: String = ""
        @JvmStatic
        var userId: String = ""
        @JvmStatic
        var defaultParams: HashMap<String, String> = HashMap()

        // 初始化
        fun init(context: Context, baseUrl: String, baseContext: (values: Companion) -> Unit) {
            this.context = context
            this.baseUrl = baseUrl
            // The callback runs after context and baseUrl are assigned, so it can read them; the
            // log below then shows the values it set.
            baseContext(this@Companion)
            Logs.forest.tag("BaseContext")
            Logs.forest.log("appType:$appType, 渠道名称：$flavorChannel, 用户id:$userId, isGlobal:$isGlobal")
        }

        /**
         * Sets only context, leaving baseUrl unset until init runs.
         */
        fun preInit(context: Context) {
            this.context = context
        }

        /** For Kotlin callers, which can't call the property getter of context by name. */
        @JvmName("requireContext")
        fun getContext(): Context = context

        @JvmStatic
        fun getString(@StringRes id: Int): String {
            // Throws if neither preInit nor init has assigned context yet.
            return context.getString(id)
        }
    }
}
