/*
 * These pass straight to android.util.Log with no filtering: d, debug and logDebug write at debug
 * level; i, info, log and logInfo at info; verbose at verbose.
 */
package com.obsavel.videoeditor.tool;

import android.util.Log;

/** The video editor's log calls; each writes one line to logcat under the given tag. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Despite its general name, log writes at info level, not debug.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
