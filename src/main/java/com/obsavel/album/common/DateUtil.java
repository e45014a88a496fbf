package com.obsavel.album.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    /** A "yyyy-MM-dd" date in another pattern; the input itself when it can't be read. */
    public static String formatDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the Video Studio app (free or pro) is installed. */
    public static boolean isStudioInstalled(Context context) {
        return isAppInstalled(context, "com.obsavel.videoeditor") || isAppInstalled(context, "com.obsavel.videoeditorpro");
    }
}
