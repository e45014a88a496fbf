package callback

import android.net.Uri

/**
 * Progress of one chat export (DocumentUtil): start, progress 0..100, then success with the
 * MediaStore Uri and the file path, or an error message.
 */
interface ExportCallback {
    fun onStart()

    fun onProgress(progress: Int)

    fun onSuccess(uri: Uri, filePath: String)

    fun onError(message: String)
}
