/*
 * Tells whether a service with a given class name is running, by scanning ActivityManager's list
 * of running services.
 */
package com.obsavel.album.service;

import android.app.ActivityManager;
import android.content.Context;

public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** True when a service of this class name runs. */
    public static boolean isProcessRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The match is on the full class name, exactly.
            if (info.service.getClassName().equals(serviceClassName)) return true;
        }
        return false;
    }
}
