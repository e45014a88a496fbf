/*
 * Holds page and status numbers; when cleared, it resets status to 1 and empties the images held
 * by the GalleryRepository instance.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.gallery3.GalleryRepository

class CacheClearViewModel(application: Application) : AndroidViewModel(application) {
    var page = 1
    var status = 1


    override fun onCleared() {
        status = 1
        val data = GalleryRepository.holder.getInstance()
        data.images.clear()
        super.onCleared()
    }

}
