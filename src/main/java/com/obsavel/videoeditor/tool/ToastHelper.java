/*
 * Every overload ends in show(String, int, int), which uses the application context, so no
 * activity is needed.
 */
package com.obsavel.videoeditor.tool;

import android.widget.Toast;

import com.sysalor.aichat.application.App;

/** Toasts. gravity -1 keeps the default place; duration 0 is short, any other value long. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String text) {
        show(text, -1, Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int gravity, int duration) {
        show(App.getContext().getString(resId), gravity, duration);
    }

    public static void showToast(int resId) {
        show(resId, -1, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int gravity, int duration) {
        // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so the Toast constants pass through
        // unchanged; e.g. 5 also gives long.
        Toast toast = Toast.makeText(App.getContext(), text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (gravity != -1) toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
