/*
 * Formats the current time in a caller's pattern or as a fixed log timestamp, and gives the raw
 * epoch milliseconds. The US locale keeps digits and names the same whatever the device language.
 */
package com.obsavel.videoeditor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The time now, for logs. */
    public static String getCurrentTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss.SSS");
    }
}
