/*
 * Rounds a Float to the given number of decimals by formatting it and parsing the text back, so
 * 3.456f with 2 digits gives 3.46f.
 */
package com.sysalor.common.extensions

import java.util.Locale

/**
 * 按指定小数位数格式化数值
 * @param digits 保留的小数位数，默认为 0
 * @return Float 返回格式化后的数值，出错时返回 0
 */
fun Float.format(digits: Int = 0): Float {
    val floatStr = "%.${digits}f"
    return try {
        String.format(Locale.ROOT, floatStr, this).toFloat()
    } catch (e: Exception) {
        e.printStackTrace()
        return 0F
    }
}
