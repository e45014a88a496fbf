/*
 * Reads system memory figures from ActivityManager.MemoryInfo and turns byte counts into megabytes
 * by dividing by 1024 twice.
 */
package com.sysalor.common.util

import android.app.ActivityManager
import android.content.Context

class MemoryUtil {
    companion object {
        @JvmStatic
        fun getAvailableMemory(context: Context): Float {
            val mi = getMemoryInfo(context)
            // Computes availMem minus threshold, in MB. For example, 2147483648 minus 268435456
            // bytes gives 1792.0, and the result goes negative when availMem is below threshold.
            return ((mi[1] - mi[2]) / (1024.0f * 1024.0f))
        }

        /**获取系统内存信息 */
        @JvmStatic
        fun getMemoryInfo(context: Context): LongArray {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            //total 总内存
            //avail 系统中可用内存
            //threshold 低内存阈值
            return longArrayOf(mi.totalMem, mi.availMem, mi.threshold)
        }

        @JvmStatic
        fun getRamMemory(context: Context): Float {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // This is total RAM in MB despite the variable name; for example, 4294967296 bytes
            // gives 4096.0.
            val availableMegs = mi.totalMem / 1024.0f / 1024.0F
            return availableMegs
        }

        @JvmStatic
        fun isLowMemory(context: Context?):Boolean{
            return false
        }
    }
}
