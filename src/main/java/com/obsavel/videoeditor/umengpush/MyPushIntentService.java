package com.obsavel.videoeditor.umengpush;

import android.app.IntentService;
import android.content.Intent;

import com.obsavel.videoeditor.tool.LogUtil;

/** Receives the video editor's push messages (from the Umeng push agent) and logs them. */
public class MyPushIntentService extends IntentService {
    public MyPushIntentService() {
        super("MyPushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.info("MyPushIntentService", "push message: " + (intent == null ? null : intent.getExtras()));
    }
}
