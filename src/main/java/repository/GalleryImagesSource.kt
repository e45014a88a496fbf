/*
 * An RxJava source that, on each subscription, passes its filters, page and repository to
 * GalleryRepository.queryImagesPage, which runs the query and emits through the emitter. This
 * class adds only the fixed page size.
 */
package repository

import app.gallery3.GalleryRepository
import com.sysalor.common.bean.gallery.GalleryImage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits one page of the images in the given folders (a single "" for all folders).
 */
class GalleryImagesSource(
    private val relativePath: Array<String>,
    private val mimeType: Array<String>,
    private val ignoreFolderRelativePaths: List<String>,
    private val page: Int,
    private val repository: GalleryRepository,
) : ObservableOnSubscribe<ArrayList<GalleryImage>> {
    override fun subscribe(emitter: ObservableEmitter<ArrayList<GalleryImage>>) {
        GalleryRepository.queryImagesPage(
            relativePath, mimeType, ignoreFolderRelativePaths, page, PAGE_SIZE, repository, emitter
        )
    }

    companion object {
        /**
         * Passed as the page size of every query.
         */
        const val PAGE_SIZE = 40
    }
}
