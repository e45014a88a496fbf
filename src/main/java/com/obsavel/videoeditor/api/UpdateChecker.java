/*
 * Both check and DeviceReporter go through request, which joins ConfigServer.baseUrl and a path,
 * sends the request on a new thread and hands the whole reply text to the callback.
 */
package com.obsavel.videoeditor.api;

import android.content.Context;

import org.xvideo.videoeditor.database.ConfigServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Asks the video editor's server for the newest version (JSON with version_name, version_code, app_down_url, version_info). */
public final class UpdateChecker {
    public interface Callback {
        void onSuccess(Object result);

        void onFailed(String msg);
    }

    private UpdateChecker() {
    }

    public static void check(Context context, Callback callback) {
        request("update", null, callback);
    }

    /** Sends body (a GET when null) to the server path off the main thread; the reply text goes to onSuccess. */
    static void request(final String path, final String body, final Callback callback) {
        // With no base URL the failure is reported at once on the caller's thread; every other
        // callback runs on the worker thread.
        if (ConfigServer.baseUrl == null) {
            callback.onFailed("no server");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The path is appended with no separator, so baseUrl must end with the one the
                    // server needs.
                    HttpURLConnection connection = (HttpURLConnection) new URL(ConfigServer.baseUrl + path).openConnection();
                    if (body != null) {
                        // Output on an HttpURLConnection turns the request into a POST; with a
                        // null body it stays a GET.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    // Any status other than 200 becomes an exception, e.g. a 404 reaches onFailed
                    // as "java.io.IOException: HTTP 404".
                    if (connection.getResponseCode() != 200) throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
                    }
                    callback.onSuccess(reply.toString("UTF-8"));
                } catch (Exception e) {
                    callback.onFailed(String.valueOf(e));
                }
            }
        }).start();
    }
}
