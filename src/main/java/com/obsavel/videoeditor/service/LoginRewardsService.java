package com.obsavel.videoeditor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The video editor's login-rewards service; it has no rewards server here, so it stops once started. */
public class LoginRewardsService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
