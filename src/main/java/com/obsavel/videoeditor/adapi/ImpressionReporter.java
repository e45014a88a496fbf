package com.obsavel.videoeditor.adapi;

import java.net.HttpURLConnection;
import java.net.URL;

/** Reports an ad event by requesting its tracking URL once, off the main thread. */
public class ImpressionReporter {
    private final String url;

    public ImpressionReporter(String url) {
        this.url = url;
    }

    /** listener, if given, hears OnLoadFinish with the HTTP status or OnLoadError. */
    public void report(final int type, final AdLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    connection.disconnect();
                    if (listener != null) listener.OnLoadFinish(type, status);
                } catch (Exception e) {
                    if (listener != null) listener.OnLoadError(type, String.valueOf(e));
                }
            }
        }).start();
    }
}
