/*
 * Opens an activity of the given class from a context, copying extras into its intent.
 */
package com.obsavel.videoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void start(Context context, Class<?> activity, Bundle extras) {
        Intent intent = new Intent(context, activity);
        // Null extras start the activity with none.
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }
}
