/*
 * Holds a serializable expert description, with Int name, description and tip values, drawable
 * resources, a prompt, an optional skin and a music path, and maps numeric category codes to
 * display labels.
 */
package com.sysalor.aichat.mvvm.model.bean.expert

import androidx.annotation.DrawableRes
import com.sysalor.aichat.mvvm.model.bean.skin.SkinBean
import java.io.Serializable

/**
 * Every property has a default, so it can be built with no arguments; serializing it also needs
 * any non-null skinBean to be serializable.
 */
class ExpertBean(var expertId: Int = 0,
                 var lock: Int = 0,
                 var expertName: Int = 0,
                 var expertDes: Int = 0,
                 @DrawableRes var expertChatIcon: Int = 0,
                 @DrawableRes var expertPhotograph: Int = 0,
                 var defaultTips: List<Int>? = null,
                 var prompt: String = "",
                 var skinBean: SkinBean? = null,
                 var descRes: Int = 0,
                 var musicPath: String = "") : Serializable {

    companion object {
        /**
         * Codes 1–9, 11 and 13 get fixed labels, -1 gives an empty string, and any other code
         * returns its own digits, e.g. 10 gives "10".
         */
        fun getCategoryName(category: Int): String {
            return when (category) {
                1 -> "冒险"
                2 -> "中世纪"
                3 -> "古埃及"
                4 -> "太空船"
                5 -> "百科"
                6 -> "塞尔达"
                7 -> "宝可梦"
                8 -> "龙与地下城"
                9 -> "末日丧尸"
                11 -> "加勒比海盗"
                13 -> "哈利波特"
                -1 -> ""
                else -> category.toString()
            }
        }
    }
}
