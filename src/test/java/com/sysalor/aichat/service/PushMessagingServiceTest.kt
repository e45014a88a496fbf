/*
 * Creates PushMessagingService under Robolectric, feeds it a token and data messages directly, and
 * then reads what it stored and posted. The first test checks three things: the token is saved
 * under sp_firebase_message_token, a message with a title and a body posts exactly one
 * notification, and that notification's content intent opens RouterActivity with a custom_action
 * extra. The second test checks that a message with only a title posts nothing.
 */
package com.sysalor.aichat.service

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.sysalor.common.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {
    /**
     * JUnit builds the class again for each test, so each test gets its own created service.
     */
    private val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
    private val notifications = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    )

    @Test
    fun messageBecomesANotificationThatOpensRouterActivity() {
        service.onNewToken("token-1")
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "New story").addData("body", "Come back").build()
        )

        assertEquals("token-1", SPUtil.getSP("sp_firebase_message_token", ""))
        // single() fails if no notification or more than one was posted.
        val notification = notifications.allNotifications.single()
        assertEquals("New story", shadowOf(notification).contentTitle)
        assertEquals("Come back", shadowOf(notification).contentText)
        // savedIntent is the Intent wrapped inside the notification's PendingIntent.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.sysalor.aichat.mvvm.ui.activity.RouterActivity", intent.component!!.className)
        // The extra must equal this exact literal string.
        assertEquals("打开应用", intent.getStringExtra("custom_action"))
    }

    @Test
    fun messageWithoutTextShowsNothing() {
        // The message has no "body" entry, and in that case no notification must appear.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "Only a title").build())

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
