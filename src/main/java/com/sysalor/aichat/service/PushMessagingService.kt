/*
 * FCM has two entry points here. onNewToken stores each new token in shared preferences, and
 * onMessageReceived builds one notification per message. Text comes from the notification payload
 * first, then the data map. The title falls back to the app name, but a message with no body shows
 * nothing.
 */
package com.sysalor.aichat.service

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Process
import app.logging.Logs
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.ui.activity.RouterActivity
import com.sysalor.aichat.utils.NotificationHelper
import com.sysalor.common.util.SPUtil

/**
 * Firebase Cloud Messaging: keeps the current token where BaseActivity reads it for
 * FirebaseMessageRepository, and shows each received message as a notification that opens the
 * app through RouterActivity.
 */
class PushMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Logs.tag("firebase").log("token: $token")
        SPUtil.setSP("sp_firebase_message_token", token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["body"] ?: return
        val intent = Intent(this, RouterActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("custom_action", "打开应用")
            .putExtra("is_running_foreground", isRunningForeground())
        // Request code 0 with UPDATE_CURRENT makes every notification share one PendingIntent,
        // whose extras are replaced by the newest message. Android 12 and later require the
        // mutability flag.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        NotificationHelper.showNotification(this, title, body, pendingIntent)
    }

    private fun isRunningForeground(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Computed when the message arrives, not when it is tapped, so it records whether the app
        // was in front at receive time.
        return manager.runningAppProcesses.orEmpty().any {
            it.pid == Process.myPid() && it.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
