package com.obsavel.videoeditor.adapi;

import android.content.Context;

/**
 * Loads campaigns of the Mobvista ad API for one app id and key. There is no ad server here, so
 * each load starts and then reports an error: the callers' no-ad paths run.
 */
public class AdLoader {
    private final String appId;

    public AdLoader(Context context, String appId, String apiKey, int adCount) {
        this.appId = appId;
    }

    public void load(int type, AdLoadListener listener) {
        listener.OnLoadStart(type);
        listener.OnLoadError(type, "no ad server for app " + appId);
    }
}
