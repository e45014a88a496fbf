/*
 * Keeps a background service alive that watches the camera folder for newly created files, arms a
 * daily wake-up alarm and can post an album notification. On creation it initialises xUtils,
 * starts FileScanServiceProtect when no process named with the ":service2" suffix is running,
 * schedules a repeating alarm aimed at FileScanReceiver, and starts a FileObserver that turns each
 * CREATE event into a broadcast. onDestroy cancels that same alarm and stops the observer, and
 * onTrimMemory repeats the companion check. The FileObserver reference is the only state kept
 * across these calls.
 */
package com.obsavel.album.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;

import com.kyleduo.switchbutton.R;
import com.obsavel.album.activity.AlbumActivity;
import com.obsavel.album.common.AlbumConfig;
import com.obsavel.album.receiver.FileScanReceiver;
import com.obsavel.album.receiver.NotificationBroadcastReceiver;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.TimeZone;

import org.xutils.x;

public class FileScanService extends Service {
    private FileObserver observer;
    /**
     * Hour of day, in GMT+8, at which the daily alarm first fires.
     */
    private final int scanHour = 20;
    /**
     * Message what 0 posts the album notification and any other value is ignored; the no-argument
     * Handler binds to the looper of the thread that constructs the service, the main thread for a
     * Service.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    showNotification(FileScanService.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.log("obsavel", "FileScanService onCreate###############################");
        // Initialises xUtils with the application context; the vo classes are mapped to tables
        // through its Table and Column annotations.
        x.Ext.init(getApplication());

        startProtectService();
        scheduleDailyAlarm();
        // The observer is created last, so if an earlier step throws, observer stays null, which
        // onDestroy checks for.
        startWatchingCamera();
    }

    public void startWatchingCamera() {
        String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // With useCameraSubfolder set only DCIM/Camera is watched, otherwise DCIM itself;
        // FileObserver is not recursive, so files created in deeper subfolders raise no events.
        String CAMERA_IMAGE_BUCKET_NAME = AlbumConfig.useCameraSubfolder ? baseDir + "/Camera" : baseDir;
        observer = new FileObserver(CAMERA_IMAGE_BUCKET_NAME) {
            @Override
            public void onEvent(int event, String s) {

                System.out.println("#####______" + event);
                // Only an event value exactly equal to CREATE matches; a value that combines
                // CREATE with other bits does nothing here.
                switch (event) {

                    case FileObserver.CREATE: {
                        System.out.println("new picture");
                        Intent intent = new Intent();
                        // Sent with only this action and no file name, so receivers learn that
                        // something was created but not what.
                        intent.setAction("com.obsavel.album.receiver.NewImageBroadcastReceiverr");
                        FileScanService.this.sendBroadcast(intent);

                    }
                    break;
                }
            }
        };
        // Events arrive on the observer's own background thread, not the main thread, until
        // stopWatching is called.
        observer.startWatching();                                    //开始监听
    }

    public void scheduleDailyAlarm() {
        AlarmManager alarmManager;
        Intent intent;
        PendingIntent pIntent;

        intent = new Intent(this, FileScanReceiver.class);
        // The same explicit intent and request code 0 are rebuilt in onDestroy so that both
        // PendingIntents match and cancel reaches this alarm.
        pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Elapsed time is read alongside the wall clock so the wall-clock gap to the target can be
        // added to it, since the alarm uses the ELAPSED_REALTIME base.
        long sysTime = SystemClock.elapsedRealtime();
        long time = System.currentTimeMillis();
        // next scanHour:00 in GMT+8, moved to tomorrow if already passed
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting the zone after the instant keeps the moment but makes the fields set below refer
        // to GMT+8, whatever the device's own zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(java.util.Calendar.HOUR_OF_DAY, scanHour); // 控制时
        calendar.set(java.util.Calendar.MINUTE, 0);       // 控制分
        calendar.set(java.util.Calendar.SECOND, 0);       // 控制秒
        calendar.set(java.util.Calendar.MILLISECOND, 0);


        long scanTime = calendar.getTimeInMillis();
        // Example: at 21:30 GMT+8 today's 20:00 has passed, so one day is added and the target
        // becomes 20:00 tomorrow, 22.5 hours away.
        if (time > scanTime) {
            calendar.add(java.util.Calendar.DATE, 1);
            scanTime = calendar.getTimeInMillis();
        }
        // In that example triggerAt is the current elapsed time plus 22.5 hours; later wall-clock
        // changes do not move it, and INTERVAL_DAY repeats every 24 hours of elapsed time.
        long triggerAt = sysTime + (scanTime - time);

        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY, pIntent);
        LogUtil.log("obsavel", "setChecking " + scanTime+"_"+time+"###############################");

    }

    @Override
    public void onDestroy() {
        AlarmManager alarmManager;
        Intent intent;
        PendingIntent pIntent;
        intent = new Intent(this, FileScanReceiver.class);
        pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pIntent);
        LogUtil.log("obsavel", "FileScanService onDestroy###############################");
        if (observer != null) {
            observer.stopWatching();   //***最后记得停止监听
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed; the
        // intent itself is never examined.
        return START_STICKY;
    }

    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Each trim callback re-checks the companion process and starts it if it is missing.
        startProtectService();

    }

    private void startProtectService() {
        final String proname = getPackageName() + ":service2";
        // ProcessChecker compares exact names, so only a process named the package plus
        // ":service2" counts as running.
        if (!ProcessChecker.isProcessRunning(this, proname)) {
            try {

                Intent intent = new Intent(getBaseContext(),
                        FileScanServiceProtect.class);
                // Any exception from startService is printed and not rethrown.
                getBaseContext().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.log("FileScanServiceProtect", "服务开启成功！");
        } else {
            LogUtil.log("FileScanServiceProtect", "服务已经在运行！");
        }

    }

    /**
     * Opens AlbumActivity in a new task with extra index 2 when tapped, and broadcasts to
     * NotificationBroadcastReceiver when dismissed; notification id 0 means each call replaces the
     * previous one.
     */
    private void showNotification(Context ctx) {

        final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(this, AlbumActivity.class);
        resultIntent.setComponent(new ComponentName(
                ctx.getPackageName(),
                AlbumActivity.class.getName()));
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        resultIntent.putExtra("index", 2);
        PendingIntent pending = PendingIntent.getActivity(this, 0, resultIntent,
                0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                ctx).setContentTitle("已经给您做好了一个精美相册，来看看吧").setContentIntent(pending).setSmallIcon(R.drawable.ic_launcher).setWhen(
                System.currentTimeMillis()).setDeleteIntent(this.createCancelIntent());
        notificationManager.notify(0, builder.build());
    }

    /**
     * FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same intent and request code, so
     * only the newest delete intent stays valid.
     */
    protected PendingIntent createCancelIntent() {
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("com.obsavel.album.receiver.notification_cancelled");

        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
