package com.obsavel.album.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.videoeditor.tool.LogUtil;

/** Hears that the user swiped the album notification away. */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("NotificationBroadcastReceiver", "dismissed: " + intent.getAction());
    }
}
