package com.sysalor.common.util

import android.os.Environment
import java.io.File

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
}
