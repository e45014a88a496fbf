/*
 * Shows toasts with the application context, so callers need no activity. Each public method fixes
 * a length and a position, and resolves a string resource first where it takes one.
 */
package com.sysalor.common.util

import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.sysalor.common.BaseContext

object ToastUtil {

    fun longTop(@StringRes id: Int) = show(BaseContext.getString(id), Toast.LENGTH_LONG, Gravity.TOP)

    fun longCenter(text: String) = show(text, Toast.LENGTH_LONG, Gravity.CENTER)

    fun longCenter(@StringRes id: Int) = longCenter(BaseContext.getString(id))

    fun longBottom(text: String) = show(text, Toast.LENGTH_LONG, Gravity.BOTTOM)

    fun longBottom(@StringRes id: Int) = longBottom(BaseContext.getString(id))

    fun shortCenter(text: String) = show(text, Toast.LENGTH_SHORT, Gravity.CENTER)

    fun shortCenter(@StringRes id: Int) = shortCenter(BaseContext.getString(id))

    private fun show(text: String, duration: Int, gravity: Int) {
        val toast = Toast.makeText(BaseContext.context, text, duration)
        // Offsets of 0, 0 place the toast flush against the chosen gravity edge.
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
