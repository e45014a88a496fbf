package com.sysalor.common.util

import com.sysalor.common.BaseContext

object DimenUtil {

    /** The screen size in pixels as width*height. */
    @JvmStatic
    fun getPhoneResolution(): String {
        val metrics = BaseContext.context.resources.displayMetrics
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }
}
