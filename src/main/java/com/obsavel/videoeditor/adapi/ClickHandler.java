/*
 * Starts a view intent for an ad's click URL, and ignores a null or empty URL.
 */
package com.obsavel.videoeditor.adapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens an ad's click URL in whatever app handles it. */
public final class ClickHandler {
    private ClickHandler() {
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-activity context can start an activity only with this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
