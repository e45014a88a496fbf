package com.sysalor.aichat.mvvm.ui.activity.chat

import aiserver.AiStandInServer
import appserver.AppStandInServer
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aiservice.AIServiceLib
import com.sysalor.common.BaseContext
import com.sysalor.aichat.remote.AppRemoteConfigs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = AiStandInServer.start(0)
    private val appServer = AppStandInServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        appServer.stop()
    }

    @Test
    fun aSentMessageAndTheReplyAreKeptInRoom() {
        AIServiceLib.init(app, "GOOGLEPLAY", server.baseUrl())
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c3a9e21b7d846")
        // the free plan comes from the app server: without it the plan's error bar blocks sends
        BaseContext.baseUrl = appServer.baseUrl()
        // what the splash does first: the A/B config that names the free plan
        runBlocking { AppRemoteConfigs.getInstance().initialize() }
        // Robolectric's MediaPlayer plays the chat sounds and music once told their length
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val expert = ExpertsRepository.getInstance().expert1
        val intent = Intent(app, ChatActivity::class.java).putExtra("intent_click_position", 100000)
            .putExtra("intent_expert", expert)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val rows = { runBlocking { MessageRepository.getInstance().queryAllMsgFromExpertId(expert.expertId) } }
        // an empty chat opens with the story's first exchange
        idle(20_000) { rows().any { it.msgStatus == 201 } }

        activity.findViewById<EditText>(R.id.et_content).setText("Where does the road lead?")
        idle(1_000) { false }
        val send = activity.findViewById<View>(R.id.iv_send)
        send.performClick()

        idle(20_000) { rows().count { it.msgStatus == 201 } == 2 }
        val all = rows()
        assertTrue(all.toString(), all.any { it.msgContent == "Where does the road lead?" && it.msgStatus == 102 })
        assertTrue(all.toString(), all.any { it.msgStatus == 201 && it.msgContent.contains("Where does the road lead?") })
    }

    private fun idle(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
