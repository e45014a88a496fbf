/*
 * The constructor starts a thread at once, and resolve follows redirects by hand, one Location
 * header per hop. The callback gets its PreClickResult on that thread.
 */
package com.obsavel.videoeditor.adapi;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows an ad's click URL through its redirects, off the main thread, and reports where it ends:
 * code 1 for a Play Store link, code 2 for any other page.
 */
public class PreClickChecker {
    public interface PreClickCallback {
        void onFinish(PreClickResult result);
    }

    public static class PreClickResult {
        private final boolean success;
        private final int code;
        private final String url;

        PreClickResult(boolean success, int code, String url) {
            this.success = success;
            this.code = code;
            this.url = url;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }
    }

    public PreClickChecker(final String clickUrl, final PreClickCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(resolve(clickUrl));
            }
        }).start();
    }

    private static PreClickResult resolve(String url) {
        try {
            // At most 10 requests are made; a chain still redirecting after that ends as code 2
            // with the last URL reached.
            for (int hops = 0; hops < 10; hops++) {
                // This is checked before each request, so when the first redirect points to a
                // play.google.com/store address, the second pass returns code 1 without fetching
                // it.
                if (url.startsWith("market://") || url.contains("play.google.com/store")) return new PreClickResult(true, 1, url);
                // A non-HTTP scheme can't be fetched, so it ends as an ordinary page.
                if (!url.startsWith("http")) break;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (location == null) break;
                url = location;
            }
            return new PreClickResult(true, 2, url);
        } catch (Exception e) {
            // Any network or URL error gives success false, code 0 and the URL reached so far.
            return new PreClickResult(false, 0, url);
        }
    }
}
