/*
 * Companion service that starts FileScanService when it is created and on each memory-trim
 * callback, if no process named with the ":service1" suffix is running. Since FileScanService
 * makes the same check for ":service2", each service starts the other when it is missing.
 */
package com.obsavel.album.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obsavel.videoeditor.tool.LogUtil;

public class FileScanServiceProtect extends Service {

    @Override
    public void onCreate() {

        ensureScanServiceRunning();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system recreate this service, and recreation runs the check in
        // onCreate again.
        return START_STICKY;
    }

    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ensureScanServiceRunning();

    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

    }
    private void ensureScanServiceRunning() {
        final String proname = getPackageName() + ":service1";
        if (!ProcessChecker.isProcessRunning(this, proname)) {
            Intent intent = new Intent(getBaseContext(),
                    FileScanService.class);
            getBaseContext().startService(intent);
            LogUtil.log("FileScanService", "服务开启成功了！");
        } else {
            LogUtil.log("FileScanService", "服务已经在运行！");
        }


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
