package com.sysalor.aiservice.extensions

import android.util.Log
import com.sysalor.aiservice.AIServiceLib

/** Debug log, written only while AIServiceLib.isDebug is on. */
fun log(tag: String, msg: String) {
    if (AIServiceLib.isDebug) Log.d(tag, msg)
}
