package com.sysalor.common.util

import android.content.Context

object AssetsUtil {

    /** The text of an asset file; a missing file throws IOException. */
    @JvmStatic
    fun getAssetsFile(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
