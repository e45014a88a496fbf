package com.sysalor.common.util

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {

    /**
     * Draws the screen under a transparent status bar (alpha 0 to 255 darkens it); the offset view,
     * if any, is moved down by the bar's height.
     */
    fun setTranslucentForImageView(activity: Activity, alpha: Int, needOffsetView: View?) {
        val window = activity.window
        window.statusBarColor = Color.argb(alpha, 0, 0, 0)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        needOffsetView?.let {
            val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
            it.setPadding(it.paddingLeft, it.paddingTop + height, it.paddingRight, it.paddingBottom)
        }
    }

    /** Light status-bar icons, for the app's dark screens. */
    fun setDarkMode(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
