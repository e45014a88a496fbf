/*
 * Turns an image Uri into a GalleryImage. File Uris are measured directly through BitmapUtil and
 * FileUtil, while every other Uri goes through queryImage, which reads one content resolver row
 * using the shared projection. getIntentUri supplies such a Uri from an Intent, checking data
 * before ClipData.
 */
package com.sysalor.common.util

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.BaseColumns
import android.provider.MediaStore
import com.sysalor.common.bean.gallery.GalleryImage
import com.brarazo.crop.util.constants.StringConstants

object ImageMediaStoreUtil {
    /**
     * Columns that queryImage requests, built once when the object loads; RELATIVE_PATH is
     * appended only on Android Q (API 29) and above.
     */
    @JvmField
    val projection = arrayListOf(
        BaseColumns._ID,
        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATE_MODIFIED,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.DATA,
        StringConstants.PROJECTION_COLUMN,
        "width",
        "height",
        MediaStore.Images.Media.DISPLAY_NAME,
    )
        .apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add(MediaStore.Images.Media.RELATIVE_PATH)
            }
        }

    /**
     * 根据uri查询图片信息
     */
    fun queryImage(context: Context, uri: Uri?): GalleryImage? {
        // Any exception ends in the null return below, including IllegalArgumentException from
        // getColumnIndexOrThrow when a column is absent from the cursor.
        try {
            if (null == uri || uri == Uri.EMPTY) {
                return null
            }
            context.contentResolver.query(
                uri,
                projection.toTypedArray(),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Only the first row is read; a null or empty cursor falls through to null.
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID))
                    val mimeType =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
                    // Rebuilt from EXTERNAL_CONTENT_URI and the row id, so id 42 gives a uri
                    // ending in /images/media/42, not the caller's uri; this local shadows the
                    // parameter.
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    )
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                    val width =
                        cursor.getInt(cursor.getColumnIndexOrThrow("width"))
                    val height =
                        cursor.getInt(cursor.getColumnIndexOrThrow("height"))
                    val displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                    return GalleryImage(
                        uri = uri,
                        size = size,
                        width = width,
                        height = height,
                        displayName = displayName,
                        mimeType = mimeType
                    )
                }
            }
        } catch (e: Exception) {
        }

        return null
    }

    fun getImageUriInfo(context: Context, imageUri: Uri): GalleryImage? {
        return if (imageUri.toString().startsWith("file://")) {
            // Index 0 of the returned array is taken as width and index 1 as height.
            val size = BitmapUtil.getImageUriSize(context, imageUri)
            val width = size[0]
            val height = size[1]
            val imageSize = FileUtil.getFileSize(imageUri.path)
            GalleryImage(
                uri = imageUri,
                width = width,
                height = height,
                size = imageSize,
            )
        } else if (imageUri.toString().startsWith("content://")) {
            queryImage(context,imageUri)
        } else {
            queryImage(context,imageUri)
        }
    }

    /**
     * @return  某些情况下intent.getData()，然而uri为null，这时需要从ClipData中重新获取uri
     */
    fun getIntentUri(intent: Intent?): Uri? {
        var uri: Uri? = null
        try {
            // A null intent gives null. When data is null, the first ClipData item is used; a
            // Throwable from that lookup is logged and null returned.
            uri = if (intent?.data != null) {
                intent.data
            } else {
                intent?.clipData?.getItemAt(0)?.uri
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return uri
    }
}
