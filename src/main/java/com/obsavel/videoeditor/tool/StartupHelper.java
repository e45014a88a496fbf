package com.obsavel.videoeditor.tool;

import android.content.Context;

import com.obsavel.videoeditor.VideoEditorApplication;

public final class StartupHelper {
    private StartupHelper() {
    }

    /** Keeps the application context for the video editor's classes. */
    public static void prepare(Context context) {
        VideoEditorApplication.appContext = context.getApplicationContext();
    }
}
