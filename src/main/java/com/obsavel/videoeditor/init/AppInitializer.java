package com.obsavel.videoeditor.init;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

/** Starts the libraries the album uses (xUtils: view injection and the album database). */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        x.Ext.init((Application) context.getApplicationContext());
    }
}
