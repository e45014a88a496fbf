package com.sysalor.aichat.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.obsavel.videoeditorprofree.R

object NotificationHelper {
    /**
     * Posts under the fixed id 882, so each new notification from this helper replaces the
     * previous one instead of stacking.
     */
    fun showNotification(context: Context,title: String, contentText: String,pendingIntent: PendingIntent) {
        val notificationId = 882

        val channelId = context.getString(R.string.default_notification_channel_id)
        val builder =
            NotificationCompat.Builder(
                context, channelId
            )
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                )
                .setContentIntent(pendingIntent)

        // Notification 发送的通知渠道
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist from Android 8.0 on and must be created before notify. Creating one with
        // an existing id reuses that channel. The channel id also serves as its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        notificationManager.notify(notificationId, builder.build())

    }
}
