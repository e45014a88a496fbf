package com.sysalor.aichat.constant

import android.graphics.Bitmap
import com.sysalor.aichat.application.App
import java.io.File
import java.io.FileOutputStream

/**
 * The user's own data: the avatar chosen in Settings, kept as a PNG in the app's files folder.
 */
class UserManager {
    companion object {
        private const val USER_ICON = "user/user_icon.png"

        @get:JvmName("lazyInstance")
        private val instance by lazy { UserManager() }
        fun getInstance(): UserManager = instance
    }

    private fun iconFile() = File(App.getContext().filesDir, USER_ICON)

    /**
     * The saved avatar's path, or null while none is saved (the views then show the default).
     */
    fun getUserIconPath(): String? = iconFile().takeIf { it.exists() }?.absolutePath

    /**
     * Writes the avatar over the previous one; false when it could not be written.
     */
    fun saveUserIcon(bitmap: Bitmap): Boolean {
        val file = iconFile()
        file.parentFile?.mkdirs()
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
