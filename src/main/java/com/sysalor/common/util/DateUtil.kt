package com.sysalor.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /** The time in ms written with the pattern, in the device time zone. */
    @JvmStatic
    fun getTime(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(time))

    /** Today as yyyy-MM-dd. */
    @JvmStatic
    fun getDate(): String = getTime(System.currentTimeMillis(), "yyyy-MM-dd")
}
