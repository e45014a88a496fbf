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
import com.sysalor.common.util.ClickUtil
import com.sysalor.aichat.remote.AppRemoteConfigs
import kotlinx.coroutines.runBlocking
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.dialog.ad.FreeMessageRewardDialog
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.After
import android.Manifest
import android.view.MotionEvent
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.ui.dialog.feedback.FeedBackDialog
import com.sysalor.aichat.mvvm.ui.view.recorder.AudioRecorderButton
import com.sysalor.aichat.utils.AudioRecorder
import com.sysalor.common.util.SPUtil
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = AiStandInServer.start(0)
    private val appServer = AppStandInServer.start(0)
    private var chat: ActivityController<ChatActivity>? = null

    @After
    fun tearDown() {
        // Closing the chat cancels its coroutines, so none is left holding the free plan's lock
        // for the next test (this test's main looper stops with it).
        chat?.pause()?.stop()?.destroy()
        idle(1_000) { false }
        App.getInstance().vip = false
        server.stop()
        appServer.stop()
        runBlocking { dropPlanAndCounts() }
    }

    /** Drops the A/B config, the plan and today's counts (the tests use them up). */
    private suspend fun dropPlanAndCounts() = withContext(Dispatchers.IO) {
        AppRemoteConfigs.getInstance().configMap.clear()
        FreePlanRepository.getInstance().dao.clear()
        AppDatabase.getInstance(app).getExpertDao().deleteAll()
    }

    private val expert = ExpertsRepository.getInstance().expert1
    private val rows = { runBlocking { MessageRepository.getInstance().queryAllMsgFromExpertId(expert.expertId) } }
    private val available = { runBlocking { FreePlanViewModel().getFreePlanInfo()!!.availableCount() } }

    /** Opens the chat as the home screen does, once the splash has had its configs. */
    private fun openChat(): ChatActivity {
        AIServiceLib.init(app, "GOOGLEPLAY", server.baseUrl())
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c3a9e21b7d846")
        // the free plan comes from the app server: without it the plan's error bar blocks sends
        BaseContext.baseUrl = appServer.baseUrl()
        runBlocking {
            // a new user: no messages, plan or counts yet
            MessageRepository.getInstance().clearData()
            dropPlanAndCounts()
            // what the splash does first: today's counts, the A/B config that names the free
            // plan, the ad config
            AppDataInfoManager.instance.initTodayInfo()
            AppRemoteConfigs.getInstance().initialize()
            AppRemoteConfigs.getInstance().updateAdConfig()
        }
        // a tap the last test made on the send button is no double tap of this test's
        ClickUtil.isFastDoubleClick()
        // Robolectric's MediaPlayer plays the chat sounds and music once told their length
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val intent = Intent(app, ChatActivity::class.java).putExtra("intent_click_position", 100000)
            .putExtra("intent_expert", expert)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().also { chat = it }.get()
        // an empty chat opens with the story's first exchange
        idle(20_000) { rows().any { it.msgStatus == 201 } }
        return activity
    }

    private fun send(activity: ChatActivity, text: String) {
        activity.findViewById<EditText>(R.id.et_content).setText(text)
        idle(1_000) { false }
        activity.findViewById<View>(R.id.iv_send).performClick()
    }

    /** The chat whose opening exchange is the 5th successful reply, and the feedback prompt. */
    private fun openChatAtTheFeedbackPrompt(): Pair<ChatActivity, FeedBackDialog> {
        // the 3rd and every 5th successful reply bring the prompt
        SPUtil.setSP("chat_success_count", 4)
        val activity = openChat()
        idle(1_000) { false }
        return activity to activity.supportFragmentManager.findFragmentByTag("FeedBackDialog") as FeedBackDialog
    }

    @Test
    fun aSentMessageAndTheReplyAreKeptInRoom() {
        val (activity, feedback) = openChatAtTheFeedbackPrompt()
        feedback.dismiss()
        val left = available()
        send(activity, "Where does the road lead?")

        idle(20_000) { rows().count { it.msgStatus == 201 } == 2 }
        val all = rows()
        assertTrue(all.toString(), all.any { it.msgContent == "Where does the road lead?" && it.msgStatus == 102 })
        assertTrue(all.toString(), all.any { it.msgStatus == 201 && it.msgContent.contains("Where does the road lead?") })
        // the reply to the user's message costs one free message (the opening one is free)
        idle(5_000) { available() == left - 1 }
        assertEquals(left - 1, available())
        assertEquals(6, SPUtil.getSP("chat_success_count", 0))
        assertNull(activity.supportFragmentManager.findFragmentByTag("FeedBackDialog"))
    }

    @Test
    fun aLikeInTheFeedbackPromptOpensTheRatingPrompt() {
        val (activity, feedback) = openChatAtTheFeedbackPrompt()
        feedback.requireView().findViewById<View>(R.id.tv_like).performClick()
        idle(1_000) { activity.supportFragmentManager.findFragmentByTag("ratingStarDialog") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ratingStarDialog"))
    }

    @Test
    fun theMusicButtonKeepsTheChoiceForThatCharacter() {
        val activity = openChat()
        val other = ExpertsRepository.getInstance().expert2.expertId
        val musicOn = { id: Int -> runBlocking { ChatViewModel(app).isMusicConfigured(id) } }
        activity.findViewById<View>(R.id.iv_music).performClick()
        idle(1_000) { !musicOn(expert.expertId) }
        assertFalse(musicOn(expert.expertId))
        assertTrue(musicOn(other))
        activity.findViewById<View>(R.id.iv_music).performClick()
        idle(1_000) { musicOn(expert.expertId) }
        assertTrue(musicOn(expert.expertId))
    }

    @Test
    fun withTheFreeMessagesUsedUpASendOffersARewardedAdOrElseTheProScreen() {
        val activity = openChat()
        runBlocking { while (available() > 0) FreePlanViewModel().consume() }
        val before = rows().size
        // the asset's ad strategy shows the reward placement up to 5 times a day
        send(activity, "One more?")
        idle(5_000) { activity.supportFragmentManager.fragments.any { it is FreeMessageRewardDialog } }
        val offer = activity.supportFragmentManager.fragments.filterIsInstance<FreeMessageRewardDialog>().single()
        offer.dismiss()

        // today's rewarded ads are used up: the pro screen opens, for the used-up free plan
        runBlocking { repeat(5) { AppDataInfoManager.instance.updateAppDataAd("rewardedInterstitial") } }
        send(activity, "One more?")
        idle(5_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pro = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VipActivity::class.java.name, pro.component?.className)
        assertEquals(10084, pro.getIntExtra("intent_click_position", 0))
        // neither send reached the AI service
        assertEquals(before, rows().size)
    }

    @Test
    fun onlyVipRecordsVoiceAndSeesTheTranscriptThatReplacesItsText() {
        val activity = openChat()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.findViewById<View>(R.id.iv_change_recorder).performClick()
        val button = activity.findViewById<AudioRecorderButton>(R.id.btn_recorder)
        fun touch(action: Int) = button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        fun vipPageOpenedFrom() = shadowOf(activity).nextStartedActivityForResult.intent.also {
            assertEquals(VipActivity::class.java.name, it.component!!.className)
        }.getIntExtra("intent_click_position", 0)

        // a non-VIP press sends the user to VIP and records nothing
        touch(MotionEvent.ACTION_DOWN)
        button.performLongClick()
        touch(MotionEvent.ACTION_UP)
        assertEquals(12001, vipPageOpenedFrom())
        assertNull(AudioRecorder.recorder)

        App.getInstance().vip = true
        touch(MotionEvent.ACTION_DOWN)
        button.performLongClick()
        assertNotNull(AudioRecorder.recorder)
        // Robolectric's recorder writes nothing: the microphone's bytes
        File(AudioRecorder.outputFilePath).writeBytes(ByteArray(2048))
        val held = System.currentTimeMillis() + 1_500
        idle(2_000) { System.currentTimeMillis() > held }
        touch(MotionEvent.ACTION_UP)
        assertNull(AudioRecorder.recorder)

        val name = File(AudioRecorder.outputFilePath).name
        idle(20_000) { rows().count { it.msgStatus == 201 } == 2 }
        val voice = rows().single { it.msgType == 301 }
        assertEquals("Voice message $name of 2048 bytes", voice.msgContent)
        assertTrue(rows().last().msgContent.contains("You said: \"${voice.msgContent}\""))

        // the transcript of the bubble is shown to VIP users only
        val list = activity.binding!!.vRecycler
        val position = activity.chatAdapter!!.data.indexOfFirst { it.itemType == 4 }
        fun tapTranscript() {
            idle(700) { false }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_send_trans).performClick()
        }
        App.getInstance().vip = false
        tapTranscript()
        assertEquals(12000, vipPageOpenedFrom())
        App.getInstance().vip = true
        tapTranscript()
        assertEquals(1003, activity.chatAdapter!!.data[position].msgTransStatus)
    }

    @Test
    fun aMessageIsCutAtTheCharacterLimitAndACancelledPressRecordsNothing() {
        val activity = openChat()
        val field = activity.findViewById<EditText>(R.id.et_content)
        field.setText("a".repeat(600))
        assertEquals(500, field.text!!.length)

        App.getInstance().vip = true
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.findViewById<View>(R.id.iv_change_recorder).performClick()
        val button = activity.findViewById<AudioRecorderButton>(R.id.btn_recorder)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        button.performLongClick()
        idle(1_000) { button.isRecording }
        assertNotNull(AudioRecorder.recorder)
        // the list takes the gesture over: the button gets a cancel instead of the release
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5f, 5f, 0))
        assertNull(AudioRecorder.recorder)
        assertFalse(button.isRecording)
    }

    private fun idle(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
