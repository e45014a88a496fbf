package com.sysalor.common.bean

import android.graphics.Typeface
import com.sysalor.common.BaseContext

/** Where a typeface comes from. */
sealed class TypefaceSealed {
    /** A font file under the app's assets, e.g. "payment/A-Love-of-Thunder.ttf". */
    data class AssetsTypeface(val path: String) : TypefaceSealed()
}

/** The typeface, or null when its file can't be read (the view keeps its own). */
fun loadTypeface(source: TypefaceSealed): Typeface? = when (source) {
    is TypefaceSealed.AssetsTypeface -> try {
        Typeface.createFromAsset(BaseContext.context.assets, source.path)
    } catch (e: RuntimeException) {
        null
    }
}
