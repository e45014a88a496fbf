package com.sysalor.common.util

import android.content.Context
import android.os.Environment

import java.io.File
import java.io.IOException

object EnvironmentUtil {
    @Throws(IOException::class)
    fun createNoMedia(path: String) {
        // This only creates the empty file. The directory at path must already exist, or
        // createNewFile throws IOException.
        val file = buildPath(File(path), ".nomedia")
        if (file != null && !file.exists()) {
            file.createNewFile()
        }
    }

    fun getInternalStorageDirectory(context: Context, type: String?): File? {
        val f = buildPath(context.filesDir, type)
        // The mkdirs result is ignored, so the returned File may not exist.
        f?.mkdirs()
        return f
    }

    fun getExternalStoragePrivateDirectory(context: Context, type: String): File? {
        return context.getExternalFilesDir(type)
    }

    fun getExternalStoragePublicDirectory(context: Context, type: String): File? {
        // context is not used. The directory comes from Environment alone.
        return Environment.getExternalStoragePublicDirectory(type)
    }

    /**
     * Construct a path from a base directory and a set of sub directories or
     * filenames.
     *
     * @param base The base File.
     * @param segments A set of subdirectories or filenames appended in order.
     */
    fun buildPath(base: File?, vararg segments: String?): File? {
        var cur = base
        for (segment in segments) {
            // With a null base the first segment starts a relative path. buildPath(File("/a"),
            // "b", "c") gives /a/b/c, and no segments return base unchanged.
            cur = if (cur == null) {
                File(segment)
            } else {
                File(cur, segment)
            }
        }
        return cur
    }
}
