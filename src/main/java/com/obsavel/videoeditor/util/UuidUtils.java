package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UuidUtils {
    private UuidUtils() {
    }

    /** A random id made on the first call and kept for this install. */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
