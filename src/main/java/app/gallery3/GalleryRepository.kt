/*
 * Pages through MediaStore images, lists image folders and counts images per bucket, all with
 * selections built by `MimeTypeSelection`. One shared repository is handed out through `holder`.
 * Its `images` list links the paged query to the selection total: rows whose URI is already in
 * `images` reuse that object, so state such as `selectCount` carries into later pages.
 * `queryImagesPage` reports through an RxJava emitter: either one `onNext` with the page followed
 * by `onComplete`, or a single `onError` if the query throws.
 */
package app.gallery3

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import app.data.room.strings.StringPool
import app.logging.Logs
import app.mediastore.selection.MimeTypeSelection
import com.sysalor.aichat.application.App
import com.sysalor.common.bean.gallery.GalleryFolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.util.FileUtil
import io.reactivex.ObservableEmitter
import com.obsavel.videoeditorprofree.R
import java.io.File
import java.io.IOException

class GalleryRepository {
    /**
     * Searched by URI in `queryImagesPage` and summed in `getTotalSelectCount`. The query only
     * reads it; new rows are not added to it here.
     */
    val images: ArrayList<GalleryImage> = ArrayList()

    companion object {
        @JvmField
        val holder: InstanceProvider = InstanceProvider()
        @JvmField
        var instance: GalleryRepository? = null
        @JvmField
        val IMAGE_MIME_TYPES = arrayOf("image/jpeg", "image/png", "image/webp", "image/jpg")
        const val BUCKET_NAME_COLUMN = "bucket_display_name"
        @JvmField
        val PROJECTION_COLUMNS =
            arrayListOf(
                BUCKET_NAME_COLUMN,
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATE_MODIFIED,
                (MediaStore.MediaColumns.MIME_TYPE),
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DISPLAY_NAME
            ).apply {
                // `RELATIVE_PATH` is only requested from Q on, matching `getFolders`, which reads
                // it only on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    add(MediaStore.MediaColumns.RELATIVE_PATH)
                }
            }

        @JvmStatic
        fun queryImagesPage(
            relativePath: Array<String>,
            mimeType: Array<String>,
            ignoreFolderRelativePaths: List<String>,
            page: Int,
            pageSize: Int,
            repository: GalleryRepository,
            emitter: ObservableEmitter<ArrayList<GalleryImage>>
        ) {
            val contentResolver = App.getContext().contentResolver

            // A single empty path means no folder filter, as used by the all-images tab with path
            // "". The trailing " and " lets the next clause be appended directly.
            val searchImageTypeSelectionWhere =
                if (relativePath.size == 1) {
                    val relativePathString = relativePath[0]
                    if (TextUtils.isEmpty(relativePathString)) {
                        MimeTypeSelection.strategy.defaultSelection()
                    } else {
                        MimeTypeSelection.strategy.selectionForPathArray(arrayOf(relativePathString))
                    }
                } else {
                    MimeTypeSelection.strategy.selectionForPathArray(relativePath)
                } + " and "

            val mimeTypeSelection = MimeTypeSelection.buildMimeTypeSelection(mimeType)
            // With media mounted, the filter for ignored folders is added between the folder
            // clause and the MIME clause.
            val selection =
                if (FileUtil.isMediaMounted()) {
                    //是否有SD卡
                    searchImageTypeSelectionWhere +
                        " " +
                        MimeTypeSelection.strategy.selectionForPaths(ignoreFolderRelativePaths) +
                        " and " +
                        "(" +
                        mimeTypeSelection +
                        ") "
                } else {
                    searchImageTypeSelectionWhere + "(" + mimeTypeSelection + ")"
                }

            val projection = PROJECTION_COLUMNS.toTypedArray()
            // Zero-based page, e.g. page 2 with pageSize 30 gives startIndex 60, so rows 61 to 90
            // in descending id order.
            val startIndex = page * pageSize
            // Below R the limit and offset ride on the sort string, e.g. `_id desc limit 30 offset
            // 60`.
            val sortOrder =
                MediaStore.Files.FileColumns._ID +
                    " desc limit " +
                    pageSize +
                    " offset " +
                    startIndex
            var galleryCursor: Cursor? = null
            try {
                galleryCursor =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // From R on the same limit and order go through query-argument keys in a
                        // Bundle instead of the sort string.
                        contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            Bundle().apply {
                                putInt(
                                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                                )
                                // Same paging as the sort string below, e.g. `30 offset 60`.
                                putString(ContentResolver.QUERY_ARG_SQL_LIMIT, "$pageSize offset $startIndex")
                                putString(
                                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                                    MediaStore.Images.Media._ID + " desc"
                                )
                                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mimeType)
                            },
                            null
                        )
                    } else {
                        contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            selection,
                            mimeType,
                            sortOrder
                        )
                    }
            } catch (t: Throwable) {
                // A query that throws is reported to the emitter and nothing more is emitted.
                emitter.onError(t)
                return
            }

            // A null cursor is treated like no matches: an empty page is emitted, then completion.
            galleryCursor?.let {
                val data = ArrayList<GalleryImage>()
                // 遍历所有图片
                while (it.moveToNext()) {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val bucketDisplayName =
                        it.getString(it.getColumnIndexOrThrow(BUCKET_NAME_COLUMN))
                    if (TextUtils.isEmpty(bucketDisplayName)) {
                        // skip rows whose bucketDisplayName is null or empty
                        continue
                    }
                    val dateModified =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
                    val mimeType =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                    // This URI is the identity used to find an already-known image in
                    // `repository.images`.
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    val size = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                    val width = it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH))
                    val height = it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT))
                    val displayName =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    val imagerPath =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                    try {
                        // Reusing the existing object keeps its per-image state. Otherwise a fresh
                        // image is built with `itemType` 1.
                        val image = repository.images.find {
                            it.uri == uri
                        }
                        if (image == null) {
                            data.add(
                                GalleryImage(
                                    uri = uri,
                                    dateModify = dateModified,
                                    size = size,
                                    width = width,
                                    height = height,
                                    displayName = displayName,
                                    mimeType = mimeType,
                                    absolutePath = imagerPath,
                                    bucketName = bucketDisplayName,
                                    itemType = 1
                                )
                            )
                        } else {
                            data.add(image)
                        }
                    } catch (e: Throwable) {
                        // A row that fails while being built or looked up is logged with its path
                        // and left out of the page.
                        Logs.d("\u56fe\u7247\u4e0d\u5b58\u5728 \u8df3\u8fc7\u8be5\u56fe\u7247\uff1a%s", imagerPath)
                    }
                }
                // The cursor is closed before emitting, so the page does not depend on it
                // afterwards.
                it.close()
                emitter.onNext(data)
                emitter.onComplete()
            } ?: run {
                emitter.onNext(ArrayList())
                emitter.onComplete()
            }
        }
    }

    /**
     * The folder tabs: every image first (path ""), then one tab per folder holding images, the
     * folder of the newest image first. A folder's path is what queryImagesPage selects it by.
     */
    fun getFolders(): List<GalleryFolder> {
        val context = App.getContext()
        // The first tab's empty path maps to the default selection in `queryImagesPage`.
        val folders = arrayListOf(GalleryFolder(context.getString(R.string.gallery_all), ""))
        // Same base filter as an unfiltered `queryImagesPage` call, without the ignored-folder
        // clause.
        val selection = MimeTypeSelection.strategy.defaultSelection() + " and (" +
            MimeTypeSelection.buildMimeTypeSelection(IMAGE_MIME_TYPES) + ")"
        // Rows come newest id first, so the first row seen for a folder decides its place in the
        // list.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_COLUMNS.toTypedArray(), selection,
            IMAGE_MIME_TYPES, MediaStore.Images.Media._ID + " desc"
        )?.use {
            while (it.moveToNext()) {
                val name = it.getString(it.getColumnIndexOrThrow(BUCKET_NAME_COLUMN))
                val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH))
                } else {
                    // Below Q a folder is selected by its path under the storage root, e.g. "DCIM/Camera"
                    File(it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).parent
                        ?.removePrefix(Environment.getExternalStorageDirectory().absolutePath)?.trim('/')
                }
                // Rows with an empty name or path are skipped, and a path already listed is not
                // added twice, so each folder appears once.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path) && folders.none { f -> f.path == path }) {
                    // `path` is non-null here because `TextUtils.isEmpty` returned false for it.
                    folders.add(GalleryFolder(name, path!!))
                }
            }
        }
        return folders
    }

    // 获取图片-总数
    @Throws(IOException::class)
    fun countImagesInBucket(context: Context, uri: Uri, bucketId: String): Int {
        val mimeTypeSelection =
            MimeTypeSelection.buildMimeTypeSelection(IMAGE_MIME_TYPES)

        // The bucket id is wrapped in single quotes and joined to the MIME clause by
        // `StringPool.selectionJoiner`, all inside one pair of parentheses.
        val selection =
            "(" + MediaStore.Images.ImageColumns.BUCKET_ID + " = " +
                "'" + bucketId + StringPool.selectionJoiner + mimeTypeSelection + ")"

        // A null projection returns all columns; only the row count is used.
        context.contentResolver.query(uri, null, selection, IMAGE_MIME_TYPES, null)?.use {
            // An empty or null cursor falls through to return 0.
            if (it.moveToFirst()) {
                return it.count
            }
        }

        return 0
    }

    /**
     * Returns 0 when `images` is empty.
     */
    fun getTotalSelectCount(): Int {
        var total = 0
        images.forEach {
            total += it.selectCount
        }
        return total
    }

    class InstanceProvider {
        fun getInstance(): GalleryRepository {
            // The first check skips the lock once the instance exists. The second check, inside
            // the lock, stops two threads that passed the first check from each creating a
            // repository.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance =
                            GalleryRepository()
                    }
                }
            }
            return instance!!
        }
    }
}
