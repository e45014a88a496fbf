package com.sysalor.common.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.InputStream
import java.io.OutputStream

object FileUtil {
    /** True while shared (external) storage is mounted for reading and writing. */
    @JvmStatic
    fun isMediaMounted(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    @JvmStatic
    fun isFileExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    /** Copies [src] over [dest], making dest's folders; false when it could not be copied. */
    @JvmStatic
    fun copyFile(src: String, dest: String): Boolean = try {
        File(src).copyTo(File(dest), overwrite = true)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Length in bytes of the file at [path]; 0 when there is none. */
    @JvmStatic
    fun getFileSize(path: String?): Long = if (isFileExist(path)) File(path!!).length() else 0L

    /** Copies [input] into [output] and closes both; false when either is missing or a write fails. */
    @JvmStatic
    fun writeFile(input: InputStream?, output: OutputStream?): Boolean {
        if (input == null || output == null) {
            input?.close()
            output?.close()
            return false
        }
        return try {
            input.use { output.use { out -> it.copyTo(out) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** The image subtype for a file extension ("JPG" gives "jpeg"); any but jpeg, png and webp gives "png". */
    @JvmStatic
    fun checkImageMineType(extension: String): String = when (val type = extension.lowercase()) {
        "jpg", "jpeg" -> "jpeg"
        "webp" -> type
        else -> "png"
    }

    /** The file path of [uri]: its own path for a file uri, else the MediaStore DATA column; null when none is known. */
    @JvmStatic
    fun toPath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        @Suppress("DEPRECATION")
        val column = MediaStore.MediaColumns.DATA
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(column))
        }
        return null
    }
}
