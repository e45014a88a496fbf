/*
 * Builds MediaStore selection strings against the absolute DATA column, and MimeTypeSelection
 * picks it below Android Q. Paths are turned into quoted SQL literals by the shared
 * SelectionBuilder helpers, or by inline code that follows the same quoting rule.
 */
package app.mediastore.selection

import android.os.Environment
import android.provider.MediaStore
import java.io.File
import app.logging.Logs

class LegacyDataStrategy : RelativePathStrategy {

    /**
     * Gives " _data != '' " (the column is "_data"), which keeps only rows whose stored file path
     * is not empty.
     */
    override fun defaultSelection(): String {
        return RelativePathStrategy.SelectionBuilder.notEqualTo(
            MediaStore.MediaColumns.DATA, arrayOf("")
        )
    }

    /**
     * Each relative path is turned into an absolute one under the external storage root, then
     * excluded by substring. For example, "DCIM/x" with root "/storage/emulated/0" becomes
     * "/storage/emulated/0/DCIM/x".
     */
    override fun selectionForPaths(relativePaths: List<String>): String {
        return RelativePathStrategy.SelectionBuilder.notLike(
            MediaStore.MediaColumns.DATA,
            relativePaths.map {
                val path = buildString {
                    append("${Environment.getExternalStorageDirectory().absolutePath}")
                    // The slash is added only when missing, so "DCIM" and "/DCIM" give the same
                    // path; a trailing slash is left as given.
                    if (!it.startsWith("/")) { //如果开头没有/
                        append("/")
                    }
                    append(it)
                }
                path
            }.toTypedArray()
        )
    }

    /**
     * Joins two groups with "and": DATA must contain one of the paths, and the bucket name must
     * equal the last segment of one of the paths. For ["DCIM/Camera"] this gives "( _data LIKE
     * '%DCIM/Camera%') and (bucket_display_name = 'Camera' )".
     */
    override fun selectionForPathArray(relativePath: Array<String>): String {
        val selection = StringBuilder().apply {
            //数据所存路径
            val likePathSelection = StringBuilder().apply {
                append(" (")
                for (i in relativePath.indices) {
                    if (i != relativePath.size - 1) {
                        // A single quote is doubled so the path stays inside the SQL literal; the
                        // closing parenthesis is added only on the last entry.
                        append(" ${MediaStore.MediaColumns.DATA} LIKE '%${relativePath[i].replace("'", "''")}%' or ")
                    } else {
                        append(" ${MediaStore.MediaColumns.DATA} LIKE '%${relativePath[i].replace("'", "''")}%') ")
                    }
                }
            }
            Logs.forest.log("like:$likePathSelection")
            append(likePathSelection.toString())
            append(" and ")
            //文件名
            append("(")
            // File(it).name keeps only the final segment, so "DCIM/Camera" contributes "Camera".
            append(RelativePathStrategy.SelectionBuilder.equalTo(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, relativePath.map {
                File(it).name
            }.toTypedArray()))
            append(")")
        }.toString()
        return selection
    }


}
