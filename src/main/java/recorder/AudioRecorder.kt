package recorder

import java.io.File

/**
 * One voice recording at a time, written by com.sysalor.aichat.utils.AudioRecorder's MediaRecorder;
 * the callback hears when recording has started.
 */
class AudioRecorder {
    var callback: RecorderCallback? = null

    /** Set once the file of the next recording is ready. */
    var isPrepared = false

    var isRecording = false
        private set

    fun start() {
        com.sysalor.aichat.utils.AudioRecorder.startRecording("${System.currentTimeMillis()}.m4a")
        isRecording = com.sysalor.aichat.utils.AudioRecorder.recorder != null
        if (isRecording) {
            callback?.onRecordStart()
        }
    }

    /** Ends the recording and gives the path of its file, or "" when nothing was recorded. */
    fun stop(): String {
        return if (release()) com.sysalor.aichat.utils.AudioRecorder.outputFilePath else ""
    }

    /** Ends the recording and deletes its file. */
    fun cancel() {
        release()
        File(com.sysalor.aichat.utils.AudioRecorder.outputFilePath).delete()
    }

    /** False when the recording failed and its file was deleted. */
    private fun release(): Boolean {
        val recorder = com.sysalor.aichat.utils.AudioRecorder.recorder ?: return true
        isRecording = false
        var stopped = true
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // stop() throws when nothing was recorded yet
            e.printStackTrace()
            File(com.sysalor.aichat.utils.AudioRecorder.outputFilePath).delete()
            stopped = false
        }
        recorder.release()
        com.sysalor.aichat.utils.AudioRecorder.recorder = null
        return stopped
    }

    interface RecorderCallback {
        fun onRecordStart()
    }

    companion object {
        val lock = Any()
    }
}
