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

    /** Ends the recording and gives the path of its file. */
    fun stop(): String {
        release()
        return com.sysalor.aichat.utils.AudioRecorder.outputFilePath
    }

    /** Ends the recording and deletes its file. */
    fun cancel() {
        release()
        File(com.sysalor.aichat.utils.AudioRecorder.outputFilePath).delete()
    }

    private fun release() {
        val recorder = com.sysalor.aichat.utils.AudioRecorder.recorder ?: return
        isRecording = false
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // stop() throws when nothing was recorded yet
            e.printStackTrace()
        }
        recorder.release()
        com.sysalor.aichat.utils.AudioRecorder.recorder = null
    }

    interface RecorderCallback {
        fun onRecordStart()
    }

    companion object {
        val lock = Any()
    }
}
