package com.obsavel.album.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.album.service.FileScanService;

/** The daily scan alarm: makes sure the file scan service runs. */
public class FileScanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, FileScanService.class));
        } catch (IllegalStateException e) {
            // Android 8+ refuses to start a service while the app is in the background; the next
            // alarm tries again.
            e.printStackTrace();
        }
    }
}
