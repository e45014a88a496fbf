package com.sysalor.router.bean

import android.os.Bundle

/**
 * What the gallery is opened for: the caller's request code, the click position reported with it
 * (the request code unless given), how many images must and may be picked, and any extras for the
 * gallery screen.
 */
data class GalleryRequest(
    val requestCode: Int = 0,
    val clickPos: Int = requestCode,
    val min: Int = 1,
    val max: Int = 1,
    val extraData: Bundle? = null
)
