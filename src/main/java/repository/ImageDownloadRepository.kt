package repository

/**
 * The one download repository of the online search; the search page makes it on its first pick.
 */
class ImageDownloadRepository {
    companion object {
        @JvmField
        var instance: ImageDownloadRepository? = null
    }
}
