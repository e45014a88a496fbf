package logging

import android.util.Log

/** The ad code's log, written to logcat under the given tag. */
object AdLogger {
    fun log(tag: String, msg: String?) = debug(tag, msg)

    fun debug(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun info(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    fun warn(tag: String, msg: String?) {
        Log.w(tag, msg.toString())
    }

    fun error(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
