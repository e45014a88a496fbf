package com.sysalor.aichat.mvvm.ui.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that can be inflated from an AppCompat screen on Android 5.x, where WebView fails to
 * find its resources through the AppCompat context; it is given a plain configuration context
 * there.
 */
class FixWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(fixContext(context), attrs, defStyleAttr) {
    companion object {
        private fun fixContext(context: Context): Context =
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
    }
}
