// Stand-in for SafeDK's Logger (no artifact is served): the call logs that SafeDK injects write
// to logcat.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
