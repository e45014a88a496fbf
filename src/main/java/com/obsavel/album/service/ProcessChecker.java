/*
 * Reports whether any process in ActivityManager's running list has exactly the given name,
 * checking entries in order and returning true on the first match, or false when none matches.
 */
package com.obsavel.album.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessChecker {
    public static boolean isProcessRunning(Context context, String proName) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : procList) {
            String name = info.processName;

            if (name.equals(proName))
                return true;
        }
        return false;
    }
}
