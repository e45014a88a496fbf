/*
 * Helpers for local video: reading the first frame and the display size through
 * MediaMetadataRetriever, copying a video file into the shared MediaStore video collection, and
 * reading a view's on-screen position. Each retriever is released in a finally block. Errors
 * become null or (-1, -1) instead of being thrown. Saving builds the MediaStore values, branches
 * on Android Q for where the file lands, inserts a row, and streams the source bytes into that
 * row's output stream.
 */
package com.sysalor.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.content.contentValuesOf
import com.sysalor.common.BaseContext
import java.io.File
import java.io.FileInputStream

object VideoUtil {

    fun getVideoFirstFrameBitmap(localVideoPath: String): Bitmap? {
        return try {
            val f = File(localVideoPath)
            // A path to an existing regular file is read directly. An android.resource URI is
            // resolved through the app context. Any other string yields null, and the outer catch
            // also turns retriever errors into null.
            if (f.isFile && f.exists()) {
                // 本地文件
                val media = MediaMetadataRetriever()
                try {
                    media.setDataSource(localVideoPath)
                    media.getFrameAtTime()
                } finally {
                    media.release()
                }
            } else if (localVideoPath.startsWith("android.resource")) {
                // app raw
                val media = MediaMetadataRetriever()
                try {
                    media.setDataSource(BaseContext.context, Uri.parse(localVideoPath))
                    media.getFrameAtTime()
                } finally {
                    media.release()
                }
            } else {
                null
            }
        } catch (t: Throwable) {
            null
        }
    }

    fun getVideoSize(localVideoPath: String): IntArray {
        val media = MediaMetadataRetriever()
        return try {
            media.setDataSource(localVideoPath)
            // A missing or non-numeric width or height throws here and falls to the catch, giving
            // (-1, -1). The finally block still releases the retriever.
            val videoWidth: Int = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
            val videoHeight: Int = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
            val videoRotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

            return if (!TextUtils.isEmpty(videoRotation)) {
                val rotate = videoRotation?.toInt()
                // Rotation 90 or 270 swaps the pair so the result is the displayed size: a
                // 1920x1080 stream with rotation 90 returns [1080, 1920].
                if (rotate == 90 || rotate == 270) {
                    intArrayOf(videoHeight, videoWidth)
                } else {
                    intArrayOf(videoWidth, videoHeight)
                }
            } else {
                intArrayOf(videoWidth, videoHeight)
            }
        } catch (e: Exception) {
            intArrayOf(-1, -1)
        } finally {
            media.release()
        }
    }

    /**
     * 保存到相册
     */
    fun saveVideoToExternalPublicDirectory(context: Context, publicDirectory: String = "DCIM/ChatJoy/MyWorks", sourcePath: String): Uri? {
        val fileName = "Magicut_Video_${System.currentTimeMillis()}.mp4"
        // DATE_ADDED and DATE_MODIFIED hold seconds; DATE_TAKEN holds milliseconds.
        val dateSeconds = System.currentTimeMillis() / 1000
        val contentValues = contentValuesOf(
            MediaStore.Video.VideoColumns.DISPLAY_NAME to fileName,
            MediaStore.Video.VideoColumns.MIME_TYPE to "video/mp4",
            MediaStore.Video.VideoColumns.DATE_ADDED to dateSeconds,
            MediaStore.Video.VideoColumns.DATE_MODIFIED to dateSeconds
        )
        // On Q and later the item is placed by RELATIVE_PATH under publicDirectory, and its row is
        // not marked pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateSeconds * 1000)
            contentValues.put(MediaStore.Video.VideoColumns.IS_PENDING, 0)
            contentValues.put(
                MediaStore.Video.VideoColumns.RELATIVE_PATH,
                publicDirectory
            )
        } else {
            // Before Q the absolute target path goes into the DATA column, and its parent
            // directories are created before the insert.
            val storePath = EnvironmentUtil.getExternalStoragePublicDirectory(context, publicDirectory)?.absolutePath + File.separator + fileName
            val file = File(storePath)
            contentValues.put(MediaStore.Video.Media.DATA, storePath)
            file.parentFile?.let {
                it.mkdirs()
            }
        }
        // A null insert result ends the call with null before any bytes are copied.
        val insertUri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues) ?: return null

        try {
            // Copies sourcePath into the new item 2048 bytes at a time. The use blocks close both
            // streams even when a read or write throws.
            val out = context.contentResolver.openOutputStream(insertUri) ?: return null
            out.use {
                FileInputStream(sourcePath).use { input ->
                    val buffer = ByteArray(2048)
                    var bytesRead: Int = input.read(buffer)
                    while (bytesRead != -1) {
                        out.write(buffer, 0, bytesRead)
                        bytesRead = input.read(buffer)
                    }
                    out.flush()
                }
            }
            // Before Q a scan broadcast is sent for the same target path, rebuilt from
            // publicDirectory and fileName.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val storePath = EnvironmentUtil.getExternalStoragePublicDirectory(context, publicDirectory)?.absolutePath + File.separator + fileName
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$storePath")))
            }
            return insertUri
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Fills [x, y] with the view's top-left corner in screen coordinates.
     */
    fun getViewScreenLocation(view: View): IntArray {
        return IntArray(2).apply {
            view.getLocationOnScreen(this)
        }
    }
}
