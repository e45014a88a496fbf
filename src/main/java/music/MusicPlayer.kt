package music

import android.content.Context
import android.media.MediaPlayer
import java.io.IOException

/**
 * A chat's theme music: the asset at assetPath, looped. The file is opened on the first start.
 * isPause and isOff are one flag under the two names the screens use: set by pause(), cleared by
 * start()/play()/resume().
 */
class MusicPlayer(context: Context, private val assetPath: String) {
    private val appContext = context.applicationContext
    private var player: MediaPlayer? = null

    var isPause = false
    var isOff: Boolean
        get() = isPause
        set(value) {
            isPause = value
        }

    fun start() {
        isPause = false
        val p = player ?: open() ?: return
        if (!p.isPlaying) p.start()
    }

    fun play() = start()

    fun resume() = start()

    fun pause() {
        isPause = true
        player?.let { if (it.isPlaying) it.pause() }
    }

    fun release() {
        player?.release()
        player = null
    }

    /** Null when the asset can't be opened or played; the screens then stay silent. */
    private fun open(): MediaPlayer? {
        val p = MediaPlayer()
        return try {
            appContext.assets.openFd(assetPath).use { fd ->
                p.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            }
            p.isLooping = true
            p.prepare()
            player = p
            p
        } catch (e: IOException) {
            p.release()
            null
        } catch (e: IllegalStateException) {
            p.release()
            null
        }
    }
}
