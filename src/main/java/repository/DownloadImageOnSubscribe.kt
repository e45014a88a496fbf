package repository

import com.bumptech.glide.Glide
import com.sysalor.aichat.application.App
import com.sysalor.common.util.FileUtil
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

/**
 * Downloads an online image into [folder] as "<imageId>.<extension of the url>" and emits its path;
 * a file already there is emitted without downloading. Blocks, so it runs off the main thread.
 */
class DownloadImageOnSubscribe(
    private val imageId: String,
    private val folder: String,
    private val imageUrl: String,
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        val extension = imageUrl.substringAfterLast('/').substringAfterLast('.', "jpg")
        val newPath = "$folder${File.separator}$imageId.$extension"
        if (FileUtil.isFileExist(newPath)) {
            emitter.onSuccess(newPath)
            return
        }
        try {
            val file = Glide.with(App.getContext()).asFile().load(imageUrl).submit(2000, 2000).get()
            if (FileUtil.copyFile(file.absolutePath, newPath)) {
                emitter.onSuccess(newPath)
            } else {
                emitter.onError(Throwable("download fail"))
            }
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }
}
