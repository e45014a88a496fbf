package com.sysalor.common.bean.gallery

/**
 * A folder tab of the gallery: its shown [name] and the relative [path] its images are queried by
 * ("" for every folder).
 */
data class GalleryFolder(val name: String, val path: String)
