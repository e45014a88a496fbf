/*
 * Opens ChatExportDialog for a chat id in a bare activity, taps an export button and returns the
 * toast that results. setUp registers MediaStoreStandIn under the "media" authority, so exported
 * files are written into that provider, and clears all stored messages. export resets the toast
 * record and can recreate the activity first. It waits 500 ms for messages to load, clicks, then
 * waits up to 2 s for a toast. Each test asserts only on that toast text.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatExportDialogTest {
    @Before
    fun setUp() {
        // "media" is the MediaStore authority, so the export's inserts reach this provider class.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        runBlocking { MessageRepository.getInstance().clearData() }
    }

    /**
     * Opens the export dialog of [expertId]'s chat (and turns the device if [rotate]), taps [button] once its messages
     * are loaded, and gives the toast.
     */
    private fun export(expertId: Int, button: Int, rotate: Boolean = false): String? {
        // Resets the toast record so a toast from an earlier export in the same test is not
        // returned.
        ShadowToast.reset()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var dialog = ChatExportDialog(expertId)
        dialog.show(host.get().supportFragmentManager)
        if (rotate) {
            // After recreate the old dialog object no longer belongs to the new activity, so the
            // restored fragment is looked up. single() also fails if more than one fragment came
            // back.
            host.recreate()
            dialog = host.get().supportFragmentManager.fragments.single() as ChatExportDialog
        }
        // No done condition is given, so this always runs the full 500 ms.
        idle(500)
        dialog.requireView().findViewById<View>(button).performClick()
        // Stops as soon as any toast exists, or after 2 s. A null return means no toast was shown.
        idle(2_000) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Steps the looper 50 ms at a time and sleeps 10 ms, until done returns true or the wall-clock
     * deadline passes.
     */
    private fun idle(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun anEmptyChatIsNotExported() {
        // No messages are stored for expert 7, so the toast must be string p822.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.p822), export(7, R.id.export_txt))
    }

    @Test
    fun aChatIsSavedToDownloads() {
        // One stored message for expert 7 is enough for an export to go ahead.
        runBlocking { MessageRepository.getInstance().insertData(MessageBean(expertId = 7, fromType = 2, msgContent = "Hi")) }
        // (PDF is not tried: android.graphics.pdf.PdfDocument is native and has no shadow here)
        val toast = export(7, R.id.export_docx)
        // The toast text is passed as the failure message, so a failing run shows what was
        // actually reported.
        assertTrue(toast, toast!!.contains("Download/CHATJOY/") && toast.endsWith(".docx"))
        // after a rotation the dialog comes back for the same chat
        assertTrue(export(7, R.id.export_txt, rotate = true)!!.endsWith(".txt"))
    }
}
