/*
 * Builds selection strings against the RELATIVE_PATH column used from Android Q onward, passing
 * each request straight to the shared SelectionBuilder helpers.
 */
package app.mediastore.selection

import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.Q)
class RelativePathStrategyApi29 : RelativePathStrategy {
    override fun defaultSelection(): String {
        return RelativePathStrategy.SelectionBuilder.notEqualTo(
            MediaStore.MediaColumns.RELATIVE_PATH, arrayOf("")
        )
    }

    /**
     * Paths are used as plain substrings, with no storage-root prefix, unlike the DATA-based
     * strategy.
     */
    override fun selectionForPaths(relativePaths: List<String>): String {
        return RelativePathStrategy.SelectionBuilder.notLike(
            MediaStore.MediaColumns.RELATIVE_PATH, relativePaths.toTypedArray()
        )
    }

    /**
     * Matching is exact, so values must match the stored form, which ends with a slash, for
     * example "DCIM/Camera/".
     */
    override fun selectionForPathArray(relativePath: Array<String>): String {
        return RelativePathStrategy.SelectionBuilder.equalTo(
            MediaStore.MediaColumns.RELATIVE_PATH, relativePath
        )
    }


}
