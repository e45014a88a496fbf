/*
 * Builds the MIME-type part of a MediaStore query and holds the path strategy chosen for the
 * running SDK.
 */
package app.mediastore.selection

import android.os.Build

object MimeTypeSelection {

    /**
     * Chosen once, when the object is first loaded; it is a var, so callers can swap in another
     * strategy.
     */
    @JvmField
    var strategy: RelativePathStrategy= if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        RelativePathStrategyApi29()
    } else {
        LegacyDataStrategy()
    }

    /**
     * Only the count matters: two types give "mime_type =? or mime_type =? ", and the values are
     * bound separately as selection arguments. An empty array gives "".
     */
    fun buildMimeTypeSelection(mineType: Array<out String>): String {
        var selection = ""
        for (i in mineType.indices) {
            selection += buildString {
                append("mime_type =? ")
                if (i != mineType.size - 1) { //不是最后一个
                    append("or ")
                }
            }
        }
        return selection
    }
}
