package com.sysalor.aichat

import aiserver.AiStandInServer
import appserver.AppStandInServer
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.obsavel.videoeditorprofree.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Duration

/**
 * The start command (README): launches the app's launcher activity under Robolectric with the
 * stand-in servers on the app's own addresses, lets the app run its own flow, taps "next" where the
 * first-run guide asks the user to, prints each screen it reaches and writes a PNG of each under
 * target/screens/; where an offer page asks, it closes it. It runs twice: as a new user, then as a
 * returning one, who goes on from home to a chat and sends a message.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // the stand-in servers on the addresses the app's settings name, unless already running
        val aiServer = try { AiStandInServer.start(8765) } catch (e: IOException) { null }
        val appServer = try { AppStandInServer.start(8766) } catch (e: IOException) { null }
        try {
            run("first-run")
            run("returning", chat = true)
        } finally {
            aiServer?.stop()
            appServer?.stop()
        }
    }

    private fun run(name: String, chat: Boolean = false): List<String> = AppFlow.run(name, chat) { activity, screen, index ->
        println("SCREEN $name: $screen")
        shot(activity, "target/screens/$name-$index-$screen.png")
    }

    private fun shot(activity: Activity, path: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Drives the app as a user would, from the launcher to the home screen. */
object AppFlow {
    fun run(name: String, chat: Boolean = false, onScreen: (Activity, String, Int) -> Unit): List<String> {
        val app = RuntimeEnvironment.getApplication()
        // a device has an Android id; Robolectric's has none until one is set
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c3a9e21b7d846")
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c3a9e21b7d846")
        // Robolectric's media player plays any file it is given (the characters' music) for 100 ms
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val stack = mutableListOf(start(launch))
        val screens = mutableListOf<String>()
        var sentAt = -1
        val chatTaps = if (chat) mutableListOf(R.id.cl_chat_now, R.id.tv_next) else mutableListOf()
        for (step in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            shadowOf(app).nextStartedActivity?.let { stack += start(it) }
            // a finished screen hands its result to the one that started it for one
            val top = stack.last().get()
            if (top.isFinishing && stack.size > 1) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                val below = shadowOf(stack.last().get())
                below.peekNextStartedActivityForResult()?.let {
                    below.receiveResult(it.intent, shadowOf(top).resultCode, shadowOf(top).resultIntent)
                }
                continue
            }
            stack.filter { it !== stack.last() && it.get().isFinishing }.forEach {
                stack.remove(it.pause().stop().destroy())
            }
            val activity = stack.last().get()
            val screen = screenName(activity)
            if (screens.lastOrNull() != screen) {
                screens += screen
                onScreen(activity, screen, screens.size)
            } else if (activity.javaClass.simpleName == "HomeActivity" && !chat || sentAt >= 0 && step == sentAt + 150) {
                if (sentAt >= 0) onScreen(activity, "$screen-reply", screens.size + 1)
                break
            }
            activity.findViewById<EditText>(R.id.et_content)?.takeIf { it.text.isEmpty() && sentAt < 0 }
                ?.setText("Hello, who are you?")
            // what a user taps: "next" on the first-run guide, the close button of an offer; to chat:
            // "chat now" on home and "next" on the story intro once each, "send" once the chat can send
            for (id in listOf(R.id.btn_next_guide, R.id.iv_close) + chatTaps.take(1) + R.id.iv_send) {
                if (activity.javaClass.simpleName == "ChatGuideActivity" && id == R.id.iv_close) continue
                val view = activity.findViewById<View>(id)
                if (view != null && view.isShown && (id != R.id.iv_send || view.isSelected && sentAt < 0)) {
                    if (id == R.id.iv_send) sentAt = step
                    chatTaps.remove(id)
                    view.performClick()
                    break
                }
            }
        }
        return screens
    }

    private fun start(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(clazz, intent).setup()
    }

    private fun screenName(activity: Activity): String {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filter { it.isVisible }.joinToString("+") { it.javaClass.simpleName }
        return activity.javaClass.simpleName + if (fragments.isEmpty()) "" else "+$fragments"
    }
}
