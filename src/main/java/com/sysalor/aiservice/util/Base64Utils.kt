package com.sysalor.aiservice.util

import android.util.Base64

object Base64Utils {
    /** Base64 with line breaks every 76 characters (Base64.DEFAULT). */
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.DEFAULT)
}
