/*
 * Runs DocumentUtil's text and Word exports on a two-message chat and reads the saved bytes back
 * through the content resolver. setUp registers MediaStoreStandIn for the "media" authority and
 * clears DocumentUtil.cancelled, a shared flag that the last test sets. export runs one export
 * with a callback that records success or error. It then asserts there was no error and that the
 * path is under the app's Download folder, and opens the saved URI.
 */
package com.sysalor.aichat.utils

import android.net.Uri
import callback.ExportCallback
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class DocumentUtilTest {
    private val chat = listOf(
        MessageBean(expertId = 5, fromType = 2, msgContent = "What is a comet?"),
        MessageBean(expertId = 5, fromType = 1, msgContent = "A ball of ice and dust."),
    )

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // The cancelled flag lives on DocumentUtil itself, so it must be reset, or the cancel test
        // would block later exports.
        DocumentUtil.cancelled = false
    }

    /**
     * The export runs inside runBlocking. onStart and onProgress are ignored, and only the final
     * success or error is kept.
     */
    private fun export(run: suspend (ExportCallback) -> Unit): Pair<String, ByteArray> {
        var saved: Pair<Uri, String>? = null
        var error: String? = null
        runBlocking {
            run(object : ExportCallback {
                override fun onStart() {}
                override fun onProgress(progress: Int) {}
                override fun onSuccess(uri: Uri, filePath: String) { saved = uri to filePath }
                override fun onError(message: String) { error = message }
            })
        }
        // Any error message fails the test here. saved!! then fails if neither callback fired.
        assertEquals(null, error)
        val (uri, path) = saved!!
        assertTrue(path, path.contains("Download/CHATJOY/"))
        // Reads the whole saved file from the returned URI into memory.
        return path to RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    @Test
    fun aTwoMessageChatIsWrittenWhole() {
        val (txtPath, txt) = export { DocumentUtil.exportTxt(chat, it) }
        assertTrue(txtPath.endsWith(".txt"))
        val text = String(txt)
        assertTrue(text, text.contains("What is a comet?") && text.contains("A ball of ice and dust."))

        val (docxPath, docx) = export { DocumentUtil.exportDocx(chat, it) }
        assertTrue(docxPath.endsWith(".docx"))
        // Paragraph texts are joined with the default ", " separator. A message only counts as its
        // own element in the split below if it is bounded by line breaks or by the ends of the
        // joined string.
        val doc = XWPFDocument(docx.inputStream()).paragraphs.joinToString { it.text }
        assertTrue(doc, doc.contains("What is a comet?") && doc.contains("A ball of ice and dust."))
        // each message keeps its own line in Word
        assertTrue(doc, doc.split("\n").containsAll(chat.map { it.msgContent }))
        // PDF is not run here: android.graphics.pdf.PdfDocument is native and Robolectric has no shadow of it
    }

    @Test
    fun aNewDayStartsAfterABlankLine() {
        // January 11 and November 1 of one year are two days
        val days = listOf(GregorianCalendar(2025, 0, 11), GregorianCalendar(2025, 10, 1))
            .map { MessageBean(expertId = 5, fromType = 2, msgContent = "Hello", timeStamp = it.timeInMillis) }
        val text = String(export { DocumentUtil.exportTxt(days, it) }.second)
        // The blank line is expected only from the change of day, since both messages have the
        // same text and fromType.
        assertTrue(text, text.contains("\n\n"))
    }

    @Test
    fun aCancelledExportWritesNothing() {
        // Set before the call. The callback only records whether onSuccess was reached.
        DocumentUtil.cancelled = true
        var saved = false
        runBlocking {
            DocumentUtil.exportTxt(chat, object : ExportCallback {
                override fun onStart() {}
                override fun onProgress(progress: Int) {}
                override fun onSuccess(uri: Uri, filePath: String) { saved = true }
                override fun onError(message: String) {}
            })
        }
        // A cancelled export must never report success.
        assertTrue(!saved)
    }
}
