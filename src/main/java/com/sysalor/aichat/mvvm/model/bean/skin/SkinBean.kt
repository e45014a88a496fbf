package com.sysalor.aichat.mvvm.model.bean.skin

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * A character's look: the user's text and voice bubbles, the voice play/pause icons, and the
 * backgrounds of the home page, its start button, the story intro, the chat and the history list.
 */
class SkinBean(
    @DrawableRes var textRightBubble: Int,
    @DrawableRes var radioRightBubble: Int,
    @DrawableRes var playIcon: Int = 0,
    @DrawableRes var pauseIcon: Int = 0,
    @DrawableRes var homeBg: Int = 0,
    @DrawableRes var homeStartBg: Int = 0,
    @DrawableRes var homeChatBg: Int = 0,
    @DrawableRes var chatBg: Int = 0,
    @DrawableRes var historyChatBg: Int = 0
) : Serializable
