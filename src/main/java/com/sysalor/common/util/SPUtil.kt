/*
 * Gives typed SharedPreferences access for Boolean, String, Int and Long values, through overloads
 * that take a file name and overloads fixed to "aichat". Each setter returns without writing when
 * the key is null or empty, and does not rethrow failures. Each setter commits with apply(), so
 * the in-memory value changes at once while the disk write runs later. A value is only read back
 * when getter and setter name the same file, so one saved through an spName overload reaches the
 * fixed-file overloads only when spName is "aichat".
 */
package com.sysalor.common.util

import android.content.Context
import android.text.TextUtils
import com.sysalor.common.BaseContext

/**
 * Overloads without spName use the "aichat" file through BaseContext.context. Every getter
 * gives back its default on any exception.
 */
object SPUtil {

    @JvmStatic
    fun getSP(context: Context?, key: String?, defaultValue: Boolean): Boolean {
        // This is the only overload that takes a Context; a null one returns the default without
        // touching storage.
        if (context == null) return defaultValue
        return try {
            val sharedActivity = context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            // The Boolean getters skip the empty-key check and pass the key straight to
            // getBoolean.
            val value = sharedActivity.getBoolean(key, defaultValue)
            value
        } catch (e: Exception) {
            defaultValue
        }
    }

    @JvmStatic
    fun getSP(key: String?, defaultValue: Boolean): Boolean {
        var defV = defaultValue
        try {
            // Uses the context held by BaseContext instead of one passed in by the caller.
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            defV = sharedActivity.getBoolean(key, defV)
        } catch (e: Exception) {
        }
        return defV
    }

    @JvmStatic
    fun setSP(key: String?, value: Boolean?) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            // A null value throws at value!!; the catch prints the stack trace and nothing is
            // stored.
            edit.putBoolean(key, value!!)
            edit.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setSP(
        spName: String,
        key: String?,
        value: Boolean?
    ) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            edit.putBoolean(key, value!!)
            edit.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getSP(key: String, defaultValue: String): String {
        var value = defaultValue
        try {
            if (TextUtils.isEmpty(key)) return value
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            // If getString yields null, the result is "" rather than the default.
            value = sharedActivity.getString(key, value) ?: ""
        } catch (e: Exception) {
        }
        return value
    }

    @JvmStatic
    fun setSP(key: String?, value: String?) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            // The catch below takes Throwable, so errors as well as exceptions are dropped without
            // any trace.
            edit.putString(key, value)
            edit.apply()
        } catch (e: Throwable) {

        }
    }

    @JvmStatic
    fun getSP(
        key: String?,
        defaultValue: Int
    ): Int {
        var value = defaultValue
        try {
            if (TextUtils.isEmpty(key)) return defaultValue
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            // A key stored with another type makes getInt throw ClassCastException, which is
            // caught. For example, with "flag" saved as true, getSP("flag", 5) returns 5.
            value = sharedActivity.getInt(key, value)
        } catch (e: Exception) {
        }
        return value!!
    }

    @JvmStatic
    fun setSP(
        key: String?,
        value: Int
    ) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            edit.putInt(key, value)
            edit.apply()
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun getSP(
        key: String?,
        defaultValue: Long
    ): Long {
        var value = defaultValue
        try {
            if (TextUtils.isEmpty(key)) return defaultValue
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            // The same type rule applies here, so a key saved through the Int setter is not
            // readable as a Long and yields the default.
            value = sharedActivity.getLong(key, value)
        } catch (e: Exception) {
        }
        return value
    }

    @JvmStatic
    fun setSP(
        key: String?,
        value: Long
    ) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                "aichat",
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            edit.putLong(key, value)
            edit.apply()
        } catch (e: Exception) {

        }
    }

    /**清空缓存 */
    @JvmStatic
    fun clear(spName: String) {
        // Removes every key in the named file. Unlike the setters there is no try, so a failure
        // reaches the caller.
        val edit = BaseContext.context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit()
        edit.clear().apply()
    }

    @JvmStatic
    fun removeSP(key: String?) {
        // Removes the key only from the "aichat" file, again with no try around the storage calls.
        if (TextUtils.isEmpty(key)) return
        val edit = BaseContext.context.getSharedPreferences(
            "aichat",
            Context.MODE_PRIVATE
        ).edit()
        edit.remove(key).apply()
    }

    @JvmStatic
    fun getSP(
        spName: String,
        key: String?,
        defaultValue: Int
    ): Int {
        var value = defaultValue
        try {
            if (TextUtils.isEmpty(key)) return defaultValue
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            value = sharedActivity.getInt(key, value)
        } catch (e: Exception) {
        }
        return value
    }

    @JvmStatic
    fun setSP(
        spName: String,
        key: String?,
        value: Int
    ) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            edit.putInt(key, value)
            edit.apply()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun getSP(
        spName: String,
        key: String?,
        defaultValue: Long
    ): Long {
        var value = defaultValue
        try {
            if (TextUtils.isEmpty(key)) return defaultValue
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            value = sharedActivity.getLong(key, value)
        } catch (e: Exception) {
        }
        return value
    }

    @JvmStatic
    fun setSP(
        spName: String,
        key: String?,
        value: Long
    ) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            edit.putLong(key, value)
            edit.apply()
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun getSP(
        spName: String,
        key: String,
        defaultValue: String
    ): String {
        var value = defaultValue
        try {
            if (TextUtils.isEmpty(key)) return value
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            // Follows the same null-to-"" rule as the "aichat" String getter.
            value = sharedActivity.getString(key, value) ?: ""
        } catch (e: Exception) {
        }
        return value
    }

    @JvmStatic
    fun setSP(
        spName: String,
        key: String?,
        value: String?
    ) {
        try {
            if (TextUtils.isEmpty(key)) return
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            val edit = sharedActivity.edit()
            edit.putString(key, value)
            edit.apply()
        } catch (e: Throwable) {

        }
    }

    @JvmStatic
    fun getSP(
        spName: String,
        key: String?,
        defaultValue: Boolean
    ): Boolean {
        var value = defaultValue
        try {
            val sharedActivity = BaseContext.context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
            )
            // Reads from spName, so a key written by the Boolean setter with the same spName is
            // found here.
            value = sharedActivity.getBoolean(key, value)
        } catch (e: Exception) {
        }
        return value
    }

}
