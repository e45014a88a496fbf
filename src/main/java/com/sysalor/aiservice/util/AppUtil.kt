package com.sysalor.aiservice.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * App facts the AI service sends. Apart from com.sysalor.common.util.AppUtil because the service
 * sends the version code as an Int.
 */
object AppUtil {
    fun getPackageName(context: Context): String = context.packageName

    fun getAppVersionName(context: Context): String? = packageInfo(context)?.versionName

    @Suppress("DEPRECATION")
    fun getAppVersionCode(context: Context): Int = packageInfo(context)?.versionCode ?: 0

    private fun packageInfo(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
