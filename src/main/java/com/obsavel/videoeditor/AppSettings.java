/*
 * Reads and writes the video editor's first-launch and shortcut flags and the native library hash
 * in the private "app_settings" preferences; each setter saves with apply, which writes to disk in
 * the background. VIP and no-ads state is not stored here but read from App.
 */
package com.obsavel.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysalor.aichat.application.App;

/** The video editor's stored settings. VIP is this app's VIP state; VIP users see no ads. */
public final class AppSettings {
    private AppSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to true, so every launch counts as the first until setFirstLaunch(false) is
        // saved.
        return prefs(context).getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(Context context, boolean first) {
        prefs(context).edit().putBoolean("first_launch", first).apply();
    }

    public static boolean isShortcutUpdateNeeded(Context context) {
        // Also defaults to true until it is set to false.
        return prefs(context).getBoolean("shortcut_update", true);
    }

    public static void setShortcutUpdateNeeded(Context context, boolean needed) {
        prefs(context).edit().putBoolean("shortcut_update", needed).apply();
    }

    /** The hash of the native library last checked, "" before the first. */
    public static String getSoHash(Context context) {
        return prefs(context).getString("so_hash", "");
    }

    public static void setSoHash(Context context, String hash) {
        prefs(context).edit().putString("so_hash", hash).apply();
    }

    public static boolean isVipUser(Context context) {
        return App.getInstance().isVip();
    }

    public static boolean isNoAds(Context context) {
        // No-ads is the VIP state itself, so the two always agree.
        return isVipUser(context);
    }
}
