/*
 * Checks that switching the music off on the chat guide page is remembered for one expert only.
 * The test opens the page for the first expert and taps the music icon. It then asks a fresh
 * ChatViewModel whether music is configured for each expert, and reopens both pages to see each
 * player's state. open has to wait for the page's mediaPlayer, because setup returns before the
 * player exists.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatViewModel
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatGuideActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(expert: ExpertBean): ChatGuideActivity {
        val intent = Intent(app, ChatGuideActivity::class.java).putExtra("intent_expert", expert)
        val page = Robolectric.buildActivity(ChatGuideActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 5_000
        // The loop advances the main looper in 50 ms steps and sleeps 10 ms between them, for up
        // to five seconds of wall time. If the player never appears, the page is still returned,
        // and the later `!!` fails.
        while (page.mediaPlayer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return page
    }

    @Test
    fun turningTheMusicOffIsKeptForThatCharacterOnly() {
        // Every source the shadow player opens reports a 100 ms duration and no preparation delay,
        // so the player can become ready under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val repository = ExpertsRepository.getInstance()
        val (first, other) = repository.expert1 to repository.expert2
        open(first).findViewById<View>(R.id.iv_music).performClick()

        val viewModel = ChatViewModel(app)
        // The expert whose music was switched off reads false, and the expert left alone still
        // reads true.
        assertFalse(runBlocking { viewModel.isMusicConfigured(first.expertId) })
        assertTrue(runBlocking { viewModel.isMusicConfigured(other.expertId) })
        // the next visit starts with the music off
        assertTrue(open(first).mediaPlayer!!.isOff)
        assertFalse(open(other).mediaPlayer!!.isOff)
    }
}
