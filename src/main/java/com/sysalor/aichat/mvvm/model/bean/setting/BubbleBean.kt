package com.sysalor.aichat.mvvm.model.bean.setting

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One chat text-bubble style: its id (stored under text_bubble_select), title, preview drawable,
 * whether only VIP users may use it, and whether it is the one picked on screen.
 */
data class BubbleBean(
    val id: Int,
    @StringRes val name: Int,
    @DrawableRes val textBubble: Int,
    val isVip: Boolean,
    var select: Boolean = false
)
