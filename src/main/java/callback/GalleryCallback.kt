package callback

import android.net.Uri
import com.sysalor.common.bean.gallery.GalleryImage

/**
 * What the gallery's pages tell their host screen.
 */
interface GalleryCallback {
    /** An image was picked (from a folder or from the online search). */
    fun onSelect(image: GalleryImage)

    /** An image was taken out of the selection tray. */
    fun onUnSelect(image: GalleryImage)

    /** Show [uri] large while it is held; null hides the large view. */
    fun onLargeMode(uri: Uri?)

    /** The user confirmed the picked images, in tray order. */
    fun onNext(images: MutableList<GalleryImage>)

    /** The online search page is closed. */
    fun onRemoveSearch()
}
