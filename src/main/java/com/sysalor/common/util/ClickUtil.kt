package com.sysalor.common.util

import android.os.SystemClock

object ClickUtil {
    private var lastId: Int? = null
    private var lastTime = 0L

    /**
     * True when the same view is clicked again within interval ms of its last click; callers then
     * ignore the click.
     */
    fun isFastDoubleClick(id: Int? = null, interval: Long = 500L): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = id == lastId && now - lastTime < interval
        lastId = id
        lastTime = now
        return fast
    }
}
