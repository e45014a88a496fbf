/*
 * Exports a list of chat messages as a TXT, DOCX or PDF file in a subfolder of Downloads and
 * reports start, progress, success or error through an optional ExportCallback. For TXT and DOCX,
 * generateContent first builds one string, with a speaker-and-time header and the body for each
 * message and an extra line break whenever the day changes. The DOCX writer then splits that
 * string back into lines. exportPdf lays the same data out directly on A4 pages using
 * drawParagraph and updateDateLabel, which share the currentY cursor. Every writer saves through
 * MediaStore: from Android Q on by RELATIVE_PATH, below that by the DATA column plus a direct file
 * write.
 */
package com.sysalor.aichat.utils

import android.content.ContentValues
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.common.R
import com.obsavel.videoeditorprofree.R as AppR
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import org.apache.poi.xwpf.usermodel.XWPFDocument
import callback.ExportCallback
import org.apache.poi.xwpf.usermodel.XWPFParagraph
import org.apache.poi.xwpf.usermodel.XWPFRun

object DocumentUtil {

    /**
     * Page size in PDF points, so one page is 595 by 842 units, with the text block inset by the
     * margins below.
     */
    private val pageWidth: Int = 595   //A4 PDF aspect ratio bit map
    private val pageHeight: Int = 842
    private val marginX: Float = 50f
    private val marginY: Float = 50f
    /**
     * 595 - 2 * 50 = 495, the wrap width that every StaticLayout in drawParagraph is built with.
     */
    private val contentWidth: Int = pageWidth - marginX.toInt() * 2
    /**
     * Shared by all PDF drawing; exportPdf sets its font, size, colour and alignment before the
     * first drawParagraph call.
     */
    private val textPaint: TextPaint = TextPaint()
    /**
     * Vertical drawing cursor of the current PDF page, moved by drawParagraph and updateDateLabel
     * and reset to marginY on each new page; because this is one shared object, two PDF exports
     * running at once would move the same cursor.
     */
    private var currentY: Float = marginY

    /**
     * export TXT
     */
    suspend fun exportTxt(list: List<MessageBean>, callback: ExportCallback?) {

        callback?.onStart()
        val time = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.fileNameFormat)
        val displayName = time + ".txt"


        // Builds the whole text with "\n" between entries; if cancelled is set while it runs, the
        // remaining messages are skipped and this method returns here without calling onSuccess or
        // onError.
        val txtContent: String = generateContent(list, callback, "\n")
        if (cancelled) return


        val relativePath =
            Environment.DIRECTORY_DOWNLOADS + File.separatorChar + "CHATJOY"
        // This path is what onSuccess receives on every Android version, although from Q on the
        // file location is decided by MediaStore through RELATIVE_PATH.
        val filePath =
            Environment.getExternalStorageDirectory().path + File.separatorChar + relativePath + File.separatorChar + displayName


        // No MIME type is put here, unlike the PDF export, so the resolver works only from the
        // display name and the columns given.
        val contentValues = ContentValues().apply {
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName)
            put(MediaStore.Files.FileColumns.TITLE, displayName)
            put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis())
        }
        val external = MediaStore.Files.getContentUri("external")

        // Progress jumps to 100 once the text is built, before anything is written, so 100 does
        // not yet mean the file exists.
        callback?.onProgress(100)

        val contentResolver = App.instance.contentResolver
        // From Q on, the file is created through the content resolver and written with
        // openOutputStream on the returned Uri; no raw path is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            try {
                val insertUri = contentResolver?.insert(external, contentValues)
                if (insertUri == null) {
                    callback?.onError("文件插入失败")
                    return
                }

                val openOutputStream = contentResolver.openOutputStream(insertUri)

                // String.toByteArray() in Kotlin encodes as UTF-8, so the saved text is UTF-8
                // whatever the device default is.
                BufferedOutputStream(openOutputStream).let {
                    it.write(txtContent.toByteArray())
                    it.close()
                }
                openOutputStream?.close()

                callback?.onSuccess(insertUri, filePath)
            } catch (e: IOException) {
                e.printStackTrace()

                callback?.onError(e.message ?: "")
            }

        } else {
            // Before Q, the MediaStore row is given the absolute path in the DATA column and the
            // bytes are written to that path directly.
            val absoluteFilePath =
                Environment.getExternalStorageDirectory().absolutePath + File.separator + relativePath + File.separator + displayName
            contentValues.put(MediaStore.Files.FileColumns.DATA, absoluteFilePath)
            try {
                val insertUri = contentResolver?.insert(external, contentValues)

                if (insertUri == null) {
                    callback?.onError("文件插入失败")
                    return
                }

                val toFile = File(absoluteFilePath)
                val parentFile = toFile.parentFile
                // The subfolder under Downloads may not exist yet; creating it first keeps the
                // FileOutputStream below from failing with FileNotFoundException, an IOException
                // that would end in onError.
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }

                val openOutputStream = FileOutputStream(toFile)
                BufferedOutputStream(openOutputStream).let {
                    it.write(txtContent.toByteArray())
                    it.close()
                }
                openOutputStream.close()

                callback?.onSuccess(insertUri, filePath)
            } catch (e: IOException) {
                e.printStackTrace()

                callback?.onError(e.message ?: "")
            }
        }
    }


    /**
     * export DOCX
     */
    suspend fun exportDocx(list: List<MessageBean>, callback: ExportCallback?) {

        //文件名
        val time = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.fileNameFormat)
        val displayName = time + ".docx"

        callback?.onStart()

        // Uses "\r" as the line separator so the text can be split below into one line per run
        // break.
        val docContent = generateContent(list, callback, "\r")
        if (cancelled) return


        val contentValues = ContentValues().apply {
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName)
            put(MediaStore.Files.FileColumns.TITLE, displayName)
            put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis())
        }
        val external = MediaStore.Files.getContentUri("external")
        val relativePath =
            Environment.DIRECTORY_DOWNLOADS + File.separatorChar + "CHATJOY"

        val filePath =
            Environment.getExternalStorageDirectory().path + File.separatorChar + relativePath + File.separatorChar + displayName

        callback?.onProgress(100)

        val contentResolver = App.instance.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            try {
                val insertUri = contentResolver.insert(external, contentValues)

                if (insertUri == null) {
                    callback?.onError("文件插入失败")
                    return
                }

                val openOutputStream = contentResolver.openOutputStream(insertUri)

                val docx = XWPFDocument()
                val para: XWPFParagraph = docx.createParagraph()
                val run: XWPFRun = para.createRun()
                // All lines go into one paragraph and one run; a break is added before every line
                // except the first, so "a\rb\r" gives "a", break, "b", break, "".
                docContent.split("\r").forEachIndexed { i, line ->
                    if (i > 0) run.addBreak()
                    run.setText(line)
                }
                // The font size is applied to the single run after the text is added, so it covers
                // every line.
                run.fontSize = 16
                docx.write(openOutputStream)
                openOutputStream?.close()
                docx.close()

                callback?.onSuccess(insertUri, filePath)
            } catch (e: IOException) {
                e.printStackTrace()

                callback?.onError(e.message ?: "")
            }
        } else {
            val absoluteFilePath =
                Environment.getExternalStorageDirectory().absolutePath + File.separator + relativePath + File.separator + displayName
            contentValues.put(MediaStore.Files.FileColumns.DATA, absoluteFilePath)
            try {
                val insertUri = contentResolver.insert(external, contentValues)

                if (insertUri == null) {
                    callback?.onError("文件插入失败")
                    return
                }

                val toFile = File(absoluteFilePath)
                val parentFile = toFile.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }

                val openOutputStream = FileOutputStream(toFile)

                val docx = XWPFDocument()
                val para: XWPFParagraph = docx.createParagraph()
                val run: XWPFRun = para.createRun()
                docContent.split("\r").forEachIndexed { i, line ->
                    if (i > 0) run.addBreak()
                    run.setText(line)
                }
                run.fontSize = 24
                docx.write(openOutputStream)
                openOutputStream.close()
                docx.close()

                callback?.onSuccess(insertUri, filePath)
            } catch (e: IOException) {
                e.printStackTrace()
                callback?.onError(e.message ?: "")
            }
        }
    }


    /**
     * export Pdf
     */
    suspend fun exportPdf(list: List<MessageBean>, callback: ExportCallback?) {

        callback?.onStart()

        val time = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.fileNameFormat)

        //文件名
        val displayName = time + ".pdf"

        // Pages are started and finished in order on this one document; it is closed on the cancel
        // path, the resolver-failure path and after writing.
        val pdfDocument = PdfDocument()

        textPaint.apply {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            textSize = 15f
            color = ContextCompat.getColor(App.instance, AppR.color.black)
            textAlign = Paint.Align.LEFT
        }

        // The height of the bounds of a string resource at the 15f size set above is used as the
        // extra gap inserted when the day changes.
        val rect = Rect()
        val dateText = App.instance.getText(R.string.a019).toString()
        textPaint.getTextBounds(dateText, 0, dateText.length, rect)
        val dateLineHeight = rect.height()

        // Maps expertId to ExpertBean for fast lookup; if ids repeat, the later bean in the list
        // wins.
        val expertBeans = ExpertsRepository.getInstance().expertList
        val expertBeanMap: MutableMap<Int, ExpertBean> = mutableMapOf()
        for (expertBean in expertBeans) {
            expertBeanMap[expertBean.expertId] = expertBean
        }

        callback?.onProgress(5)
        var pageNumber = 1
        // The cursor must be reset here because it is left at the bottom of the last page by any
        // earlier PDF export.
        currentY = marginY
        var lastDate = ""

        var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
        var page = pdfDocument.startPage(pageInfo)
        var canvas = page.canvas


        for ((index, messageBean) in list.withIndex()) {

            // Suspends in 200 ms steps while paused is true, so pausing only takes effect between
            // messages, never mid-message.
            while (paused) kotlinx.coroutines.delay(200)
            // Once cancelled, the remaining loop turns do no drawing, and the check after the loop
            // closes the document without saving.
            if (cancelled) {
                // 已取消则跳过剩余消息
                continue
            }

            var replyName: Int

            if (messageBean.fromType == 1) {

                // An expertId above 100, or one missing from the map, falls back to R.string.g112;
                // the map lookup's result is used as a string resource id.
                replyName = if (messageBean.expertId > 100) {
                    R.string.g112
                } else {
                    expertBeanMap[messageBean.expertId]?.expertName ?: R.string.g112
                }
            } else {
                replyName = R.string.p698
            }

            val replyerName = App.instance.resources.getString(replyName)
            val date = Date(messageBean.timeStamp)
            val dateString = DateUtils.dateSlashFormat.format(date)

            // For example, a name "X" and a formatted date "2/3" give the header "X 2/3".
            val headerText = "$replyerName $dateString"

            //期望分割线
            lastDate = updateDateLabel(messageBean.timeStamp, lastDate, dateLineHeight)

            var remainingText = headerText


            // drawParagraph returns the text it could not fit on this page, or "" when all of it
            // was drawn.
            remainingText = drawParagraph(canvas, remainingText, marginX)

            // 如果还有内容，就新建页面，继续绘制
            if (remainingText.isNotEmpty()) {
                // Unlike the body loop below, the header gets only one retry on a fresh page;
                // whatever drawParagraph returns from that second call is dropped.
                pdfDocument.finishPage(page)

                pageNumber++
                currentY = marginY

                pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                page = pdfDocument.startPage(pageInfo)
                canvas = page.canvas
                // lastDate already holds this message's day at this point, so this call returns it
                // unchanged and adds no gap at the top of the new page.
                lastDate = updateDateLabel(messageBean.timeStamp, lastDate, dateLineHeight)


                // 继续绘制剩余部分
                remainingText = drawParagraph(canvas, remainingText, marginX)
            }

            // For msgType 301, the string resource R.string.p699 is appended to the message body.
            val content = if (messageBean.msgType == 301) {
                messageBean.msgContent + App.instance.resources.getString(R.string.p699)
            } else {
                messageBean.msgContent
            }

            remainingText = content

            remainingText = drawParagraph(canvas, remainingText, marginX)

            // 如果还有内容，就新建页面，继续绘制
            while (remainingText.isNotEmpty()) {
                // Keeps opening pages until drawParagraph has placed the entire body, so a long
                // message can span several pages.
                pdfDocument.finishPage(page)

                pageNumber++
                currentY = marginY

                pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                page = pdfDocument.startPage(pageInfo)
                canvas = page.canvas
                lastDate = updateDateLabel(messageBean.timeStamp, lastDate, dateLineHeight)


                // 继续绘制剩余部分
                remainingText = drawParagraph(canvas, remainingText, marginX)
            }

            // With 10 messages, index 3 reports 3 * 95 / 10 + 5 = 33 (integer division); the last
            // index reports 90, leaving the final step for the 100 sent before saving.
            callback?.onProgress((index * 95) / list.size + 5)
        }


        // The page left open by the loop must be finished before writeTo or close.
        pdfDocument.finishPage(page)
        if (cancelled) {
            pdfDocument.close()
            return
        }


        val relativePath =
            Environment.DIRECTORY_DOWNLOADS + File.separatorChar + "CHATJOY"

        val filePath =
            Environment.getExternalStorageDirectory().path + File.separatorChar + relativePath + File.separatorChar + displayName

        val contentValues = ContentValues().apply {
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName)
            put(MediaStore.Files.FileColumns.TITLE, displayName)
            // Only the PDF export sets a MIME type for its MediaStore row.
            put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf")
            put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis())
        }
        val external = MediaStore.Files.getContentUri("external")

        callback?.onProgress(100)

        val contentResolver = App.instance.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)

            try {
                val insertUri = contentResolver?.insert(external, contentValues)

                if (insertUri == null) {
                    callback?.onError("文件插入失败")
                    // The document is closed on this early return; otherwise it would stay open,
                    // because the success path is the only other place it is closed.
                    pdfDocument.close()
                    return
                }

                val toOutputStream = contentResolver.openOutputStream(insertUri)

                // If writeTo throws an IOException, the catch only reports onError, so the stream
                // and document stay open on that path.
                pdfDocument.writeTo(toOutputStream)

                toOutputStream?.close()
                pdfDocument.close()

                callback?.onSuccess(insertUri, filePath)
            } catch (e: IOException) {
                e.printStackTrace()

                callback?.onError(e.message ?: "")
            }
        } else {
            val absoluteFilePath =
                Environment.getExternalStorageDirectory().absolutePath + File.separator + relativePath + File.separator + displayName
            contentValues.put(MediaStore.Files.FileColumns.DATA, absoluteFilePath)
            try {
                val insertUri = contentResolver?.insert(external, contentValues)

                if (insertUri == null) {
                    callback?.onError("文件插入失败")
                    pdfDocument.close()
                    return
                }

                val toFile = File(absoluteFilePath)
                val parentFile = toFile.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
                val toOutputStream = FileOutputStream(toFile)

                pdfDocument.writeTo(toOutputStream)

                toOutputStream.close()
                pdfDocument.close()

                callback?.onSuccess(insertUri, filePath)
            } catch (e: IOException) {
                e.printStackTrace()

                callback?.onError(e.message ?: "")
            }
        }
    }

    /**
     * Read at each message checkpoint in generateContent and exportPdf; this object never writes
     * it.
     */
    var paused = false
    /**
     * Read at each message and again after generation; this object never resets it to false, so it
     * stays set for later exports until it is cleared from outside.
     */
    var cancelled = false

    /**
     * 生成拼接内容
     */
    suspend fun generateContent(list: List<MessageBean>, callback: ExportCallback?, wrap: String): String {
        // Same id-to-bean map as in exportPdf, rebuilt on every call from the repository's current
        // list.
        val expertBeans = ExpertsRepository.getInstance().expertList
        val expertBeanMap: MutableMap<Int, ExpertBean> = mutableMapOf()
        for (expertBean in expertBeans) {
            expertBeanMap[expertBean.expertId] = expertBean
        }

        callback?.onProgress(5)
        val textContent = StringBuilder()
        var lastDate = ""

        // Progress runs from 5 to below 100 here; the callers send 100 themselves.
        for ((index, messageBean) in list.withIndex()) {

            // 暂停检查点
            while (paused) kotlinx.coroutines.delay(200)
            if (cancelled) {
                // 已取消则跳过剩余消息
                continue
            }

            // Same speaker choice as in exportPdf: fromType 1 uses the expert lookup with
            // R.string.g112 as fallback, any other fromType uses R.string.p698.
            var replyName: Int

            if (messageBean.fromType == 1) {

                replyName = if (messageBean.expertId > 100) {
                    R.string.g112
                } else {
                    expertBeanMap[messageBean.expertId]?.expertName ?: R.string.g112
                }
            } else {
                replyName = R.string.p698
            }

            val replyerName = App.instance.resources.getString(replyName)
            val date = Date(messageBean.timeStamp)
            val dateString = DateUtils.dateSlashFormat.format(date)


            //期望分割线
            lastDate = updateDateSep(date, lastDate, textContent, wrap)


            // Each message gives two entries, the header "name date" and then its content, each
            // ended by wrap.
            textContent.append(replyerName).append(" ").append(dateString).append(wrap)


            //期望分割线
            lastDate = updateDateSep(date, lastDate, textContent, wrap)

            // An empty msgContent still adds a line, because wrap is appended regardless.
            val content = if (messageBean.msgType == 301) {
                messageBean.msgContent + App.instance.resources.getString(R.string.p699)
            } else {
                messageBean.msgContent
            }

            textContent.append(content).append(wrap)


            // Example: 4 messages give 5, 28, 52, 76 for indices 0 to 3.
            val currentProgress = index * 95 / list.size + 5
            callback?.onProgress(currentProgress)
        }
        return textContent.toString()
    }

    /**
     * 更新时间分割线
     */
    private fun updateDateSep(date: Date, lastDate: String, textContent: StringBuilder, wrap: String): String {
        // Returns the day key to store as the new lastDate, appending one extra wrap (a blank
        // line) only when the day changes.
        var lastDate1 = lastDate
        var date1 = DateUtils.dateKey(date)

        // The first message sets the baseline day with no separator, so the output never starts
        // with a blank line.
        if (lastDate1.isEmpty()) {
            lastDate1 = date1
        }
        // Sequence day A, A, B appends the separator only before the first B message; a repeated
        // call with the same date appends nothing.
        if (date1 != lastDate1) {
            textContent.append(wrap)
            lastDate1 = date1
        }
        return lastDate1
    }

    /**
     * 绘制文本
     */
    private fun drawParagraph(canvas: Canvas, text: String, startX: Float): String {
        // Lays out the whole text at the content width to measure its full height and line count
        // before deciding how much fits.
        var layout = StaticLayout.Builder
            .obtain(text, 0, text.length, textPaint, contentWidth)
            .build()

        // 842 - 50 = 792, the lowest y that text may reach on a page.
        val availableBottom = pageHeight - marginY

        // 是否超出本页底部
        val remainingText = if (currentY + layout.height > availableBottom) {
            // 可用高度
            val availableHeight = availableBottom - currentY

            // 按比例估算可绘制多少行
            val totalHeight = layout.height
            val totalLines = layout.lineCount
            // Lines are assumed to be equal in height: with currentY 700, a layout 200 tall and 10
            // lines, 92 / 200 * 10 = 4.6, so 4 lines are drawn here.
            val linesFit = (availableHeight / totalHeight * totalLines).toInt()

            // When not even one line fits, nothing is drawn and currentY is not moved; the caller
            // then opens a new page and gets the whole text back.
            if (linesFit == 0) {
                // 一行都放不下，本页不绘制，整段留给下一页
                return text
            } else {
                // 拿到这些行的末尾字符索引
                val endOffset = layout.getLineEnd(linesFit - 1)
                // getLineEnd(linesFit - 1) is the offset just past zero-based line linesFit - 1.
                // Text before it is drawn here, and the rest goes back to the caller.
                val substring = text.substring(0, endOffset)
                // The rest starts at the offset just past the last fitted line, so no character is
                // lost or repeated between pages.
                val later = text.substring(endOffset)
                // 只绘制前 linesFit 行
                layout = StaticLayout.Builder
                    .obtain(substring, 0, endOffset, textPaint, contentWidth)
                    .build()
                // 剩余内容返回给下一页
                later
            }
        } else {
            ""
        }

        // 绘制当前一批（前半段）
        canvas.save()
        // StaticLayout draws from its own origin, so the canvas is shifted to the left margin and
        // the cursor, then restored so later draws are not offset.
        canvas.translate(startX, currentY)
        layout.draw(canvas)
        canvas.restore()

        // 更新纵坐标并返回剩余文本
        currentY += layout.height
        // An empty result means the whole text was placed on this page; the cursor has already
        // moved down by the height of what was drawn.
        return remainingText
    }

    /**
     * 更新时间分割线
     */
    fun updateDateLabel(timestamp: Long, lastDate: String, lineHeightPx: Int): String {
        // Days are compared with DateUtils.dateKey, so messages on the same day share one label
        // group whatever their times.
        val currentDate = DateUtils.dateKey(Date(timestamp))
        // An empty lastDate marks the first message: the day is stored but no gap is added, so the
        // first header sits right at the top margin.
        return if (lastDate.isEmpty()) {
            currentDate
        } else if (currentDate != lastDate) {
            // 日期不同时，下移 Y 坐标
            currentY += lineHeightPx
            currentDate
        } else {
            lastDate
        }
    }
}
