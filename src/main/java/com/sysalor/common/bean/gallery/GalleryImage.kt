package com.sysalor.common.bean.gallery

import android.net.Uri

/**
 * One image of the gallery: a MediaStore row, a downloaded file, or (uri null) an empty slot of the
 * selection tray drawn from [drawable]. [selectCount] is how many times it is picked.
 */
class GalleryImage(
    var uri: Uri? = null,
    val dateModify: Long = 0,
    val size: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val displayName: String? = null,
    val mimeType: String? = null,
    val absolutePath: String? = null,
    val bucketName: String? = null,
    val itemType: Int = 0,
    val drawable: Int = 0,
) {
    var selectCount = 0
}
