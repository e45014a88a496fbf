package com.sysalor.aichat.utils

import android.media.MediaPlayer

class PlayerPreparedListener (
    private val callback: AudioRecorder.OnPlayListener?,
    private val player: MediaPlayer
    ) : MediaPlayer.OnPreparedListener {
    /**
     * The callback hears of readiness before playback starts.
     */
    override fun onPrepared(mp: MediaPlayer) {
        if (callback != null) {
            callback.onPlay(true)
        }
        player.start()
    }
}
