package com.sysalor.aichat.utils

import com.sysalor.aichat.application.App
import java.io.File

object AudioFileUtil {

    /** Creates the empty file a recording is written to, in the app's recording folder. */
    fun createAudioFile(fileName: String): File {
        val dir = File(App.getInstance().filesDir, AudioRecorder.recordingDir)
        dir.mkdirs()
        return File(dir, fileName).apply { createNewFile() }
    }
}
