package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.content.SharedPreferences;

/** The album screens' stored flags: running state, dates, tips shown, update reminders, push switches. */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("album_prefs", Context.MODE_PRIVATE);
    }

    /** "true" while the album screen runs, "false" once it is left. */
    public static void setActiveFlag(Context context, String flag) {
        prefs(context).edit().putString("active_flag", flag).apply();
    }

    /** Writes the running flag, as setActiveFlag does (the exit dialog writes "false"). */
    public static void setStringValue(Context context, String flag) {
        setActiveFlag(context, flag);
    }

    public static String getLastOpenDate(Context context, String defaultDate) {
        return prefs(context).getString("last_open_date", defaultDate);
    }

    public static void setLastOpenDate(Context context, String date) {
        prefs(context).edit().putString("last_open_date", date).apply();
    }

    /** True the first time only. */
    public static boolean shouldShowDrawerTip(Context context) {
        boolean show = prefs(context).getBoolean("drawer_tip", true);
        if (show) prefs(context).edit().putBoolean("drawer_tip", false).apply();
        return show;
    }

    /** True until setUpdateTipShown stores -1. */
    public static boolean shouldShowVsTip(Context context) {
        return prefs(context).getInt("vs_tip", 0) != -1;
    }

    public static void setUpdateTipShown(Context context, int state) {
        prefs(context).edit().putInt("vs_tip", state).apply();
    }

    /** True when no reminder has been given yet for this version code or a later one. */
    public static boolean checkUpdateReminder(Context context, int versionCode) {
        return prefs(context).getInt("reminded_version", 0) < versionCode;
    }

    /** True once for each new version code. */
    public static boolean shouldRemindUpdate(Context context, int versionCode) {
        if (!checkUpdateReminder(context, versionCode)) return false;
        prefs(context).edit().putInt("reminded_version", versionCode).apply();
        return true;
    }

    public static boolean isVersionPushOn(Context context) {
        return prefs(context).getBoolean("version_push", true);
    }

    public static void setVersionPushOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("version_push", on).apply();
    }

    public static boolean isMomentPushOn(Context context) {
        return prefs(context).getBoolean("moment_push", true);
    }

    public static void setMomentPushOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("moment_push", on).apply();
    }
}
