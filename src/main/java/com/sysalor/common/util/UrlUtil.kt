/*
 * Splits a URL string into the text before the first '?' and a map of query keys to values, and
 * separately takes the last '/'-separated segment as a file name.
 */
package com.sysalor.common.util

import android.text.TextUtils

object UrlUtil {
    class UrlEntity(var baseUrl: String? = null, var params: HashMap<String, String> = HashMap())

    fun parse(url: String?): UrlEntity {
        val urlEntity = UrlEntity()
        url ?: return urlEntity
        val trim = url.trim { it <= ' ' }

        if ("" == trim) return urlEntity

        /**
         * Only the text between the first and second '?' is read. For "a?x=1&y" the params are
         * {x=1, y=""}. A repeated key keeps its last value.
         */
        val split = trim.split("\\?".toRegex()).toTypedArray()
        urlEntity.baseUrl = split[0]

        if (split.size == 1) return urlEntity
        val params = split[1]

        val split1 = params.split("&".toRegex()).toTypedArray()

        urlEntity.params = HashMap()
        for (item in split1) {
            val kv = item.split("=".toRegex()).toTypedArray()
            urlEntity.params[kv[0]] = kv.getOrElse(1) { "" }
        }

        return urlEntity
    }

    fun getUrlFileName(url: String): String {
        if (TextUtils.isEmpty(url)) return ""
        val split = url.split("/").toTypedArray()
        // A URL ending in '/' yields an empty string here.
        return split[split.size - 1]
    }
}
