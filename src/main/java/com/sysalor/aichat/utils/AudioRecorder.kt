package com.sysalor.aichat.utils

import android.media.MediaPlayer
import android.media.MediaRecorder
import com.sysalor.aichat.application.App
import java.io.File

object AudioRecorder {
    var recorder: MediaRecorder? = null
    /** The player of the voice message playing now; one plays at a time. */
    var mediaPlayer: MediaPlayer? = null
    var recordingDir: String = "AiChat" + File.separator + "Recorder"
    var outputFilePath: String = ""

    /**
     * Writes AAC in an MPEG-4 container to filesDir/AiChat/Recorder/fileName. MediaRecorder
     * requires this order: source, format, encoder, output, prepare, start. Any failure is
     * printed, and the recorder is released and cleared.
     */
    fun startRecording(fileName: String) {
        recorder = MediaRecorder()
        try {
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            val dirPath = App.getInstance().filesDir.absolutePath + File.separator+ recordingDir
            val dir = File(dirPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            outputFilePath = dirPath + File.separator + fileName

            recorder?.setOutputFile(outputFilePath)

            recorder?.prepare()
            recorder?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            recorder?.release()
            recorder = null
        }

    }

    /** Told when a voice message starts (true) and stops (false) playing. */
    interface OnPlayListener {
        fun onPlay(isPlay: Boolean)
    }
}
