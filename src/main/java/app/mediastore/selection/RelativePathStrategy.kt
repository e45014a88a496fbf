/*
 * Defines three selection builders that each storage-path strategy implements for its own column.
 * The nested SelectionBuilder writes values straight into the SQL as quoted literals rather than
 * as bound arguments, and logs every clause it returns.
 */
package app.mediastore.selection

import app.logging.Logs

interface RelativePathStrategy {

    fun defaultSelection(): String

    fun selectionForPaths(relativePaths: List<String>): String

    fun selectionForPathArray(relativePath: Array<String>): String

    object SelectionBuilder {
        /**
         * Joins the terms with "or": ["a","b"] gives "col = 'a' or col = 'b' ". An empty array
         * gives "".
         */
        fun equalTo(columnName: String, value: Array<String>): String {
            val stringBuilder = java.lang.StringBuilder()
            for (i in value.indices) {
                if (i != value.size - 1) { //不是最后一个
                    // A single quote is doubled so it cannot end the literal: "it's" becomes
                    // 'it''s'.
                    stringBuilder.append("$columnName = '${value[i].replace("'", "''")}' or ")
                } else {
                    stringBuilder.append("$columnName = '${value[i].replace("'", "''")}' ")
                }
            }
            Logs.forest.log("equal:$stringBuilder")
            return stringBuilder.toString()
        }

        /**
         * Built the same way as equalTo, using "!=" and joining with "or"; the strategies call it
         * with a single value.
         */
        fun notEqualTo(columnName: String, values: Array<String>): String {
            val stringBuilder = java.lang.StringBuilder()
            for (i in values.indices) {
                if (i != values.size - 1) { //不是最后一个
                    stringBuilder.append("$columnName != '${values[i].replace("'", "''")}' or ")
                } else {
                    stringBuilder.append("$columnName != '${values[i].replace("'", "''")}' ")
                }
            }
            Logs.forest.log("notEqualTo:$stringBuilder")
            return stringBuilder.toString()
        }

        /**
         * 指定columnName 的column且不包含于values
         */
        fun notLike(columnName: String, values: Array<String>): String {
            val stringBuilder = java.lang.StringBuilder()
            // Joins parenthesised terms with "and", so a row passes only if it contains none of
            // the values: ["x","y"] gives " (col NOT LIKE '%x%') and (col NOT LIKE '%y%')  ".
            for (i in values.indices) {
                if (i != values.size - 1) { //不是最后一个
                    stringBuilder.append(" ($columnName NOT LIKE '%${values[i].replace("'", "''")}%') and ")
                } else {
                    stringBuilder.append(" ($columnName NOT LIKE '%${values[i].replace("'", "''")}%')  ")
                }
            }
            Logs.forest.log("like:$stringBuilder")
            return stringBuilder.toString()
        }

    }
}
