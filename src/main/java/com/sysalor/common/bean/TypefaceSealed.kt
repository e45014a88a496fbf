package com.sysalor.common.bean

import android.graphics.Typeface
import com.sysalor.common.BaseContext

/** Where a typeface comes from. */
sealed class TypefaceSealed {
    /** A font file under the app's assets, e.g. "payment/A-Love-of-Thunder.ttf". */
    data class AssetsTypeface(val path: String) : TypefaceSealed()
}

/** The typeface that the source names. */
fun loadTypeface(source: TypefaceSealed): Typeface = when (source) {
    is TypefaceSealed.AssetsTypeface -> Typeface.createFromAsset(BaseContext.context.assets, source.path)
}
