package com.sysalor.common.util

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

object BitmapUtil {
    /** Width and height of the image at [uri], read from its header alone; 0, 0 when it can't be read. */
    fun getImageUriSize(context: Context, uri: Uri): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
        return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}
