package com.sysalor.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    /** True when the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isNetWorkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
