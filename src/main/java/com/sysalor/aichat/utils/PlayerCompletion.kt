package com.sysalor.aichat.utils

import android.media.MediaPlayer

/**
 * Tells the listener that the voice message finished playing.
 */
class PlayerCompletion(private val listener: AudioRecorder.OnPlayListener?) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        listener?.onPlay(false)
    }
}
