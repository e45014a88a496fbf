package com.bumptech.glide.disklrucache.ujlE

object LgFCw {
    /** GallerySearchDialog's argument: whether a touch outside closes it. */
    @JvmField
    var Bnv: String = "outside_cancel"
}
