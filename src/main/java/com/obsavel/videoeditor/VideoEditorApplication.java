package com.obsavel.videoeditor;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obsavel.videoeditor.path.EditorPathUtils;
import com.sysalor.aichat.application.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The video editor's application-wide state, read by its ad helpers and album screens. In this
 * app the running application is App, so the application and context are App's.
 */
public final class VideoEditorApplication {
    /** The build flavour: main, lab, global, beta, lite or pro. */
    public static String flavor = "main";
    public static Context appContext = App.getContext();
    public static boolean soLoaded;
    public static boolean hasTwoStorages;
    public static final String videoStudioMarketUrl = "https://play.google.com/store/apps/details?id=com.obsavel.videoeditor";
    public static final String updateTipUrl = videoStudioMarketUrl;
    public static final String marketUrl = "https://play.google.com/store/apps/details?id=com.obsavel.videoeditorprofree";
    private static final Map<String, Object> cache = new HashMap<>();
    private static boolean secondStorage;

    private VideoEditorApplication() {
    }

    public static Application getInstance() {
        return App.getInstance();
    }

    public static Map<String, Object> getCache() {
        return cache;
    }

    public static String getImageDir() {
        return EditorPathUtils.getImageDir();
    }

    public static boolean isMainVersion() {
        return "main".equals(flavor);
    }

    public static boolean isLabVersion() {
        return "lab".equals(flavor);
    }

    public static boolean isGlobalVersion() {
        return "global".equals(flavor);
    }

    public static boolean isBeta() {
        return "beta".equals(flavor);
    }

    public static boolean isLite() {
        return "lite".equals(flavor);
    }

    public static boolean isPro() {
        return "pro".equals(flavor);
    }

    /** True when the Play Store app is installed. */
    public static boolean hasGooglePlay() {
        try {
            App.getContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePlayInstalled() {
        return hasGooglePlay();
    }

    /** True when projects are saved to the second storage rather than the first. */
    public static boolean isSecondStorage() {
        return secondStorage;
    }

    public static void setSecondStorage(boolean second) {
        secondStorage = second;
    }
}
