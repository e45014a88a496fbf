/*
 * Pauses the music and stores it as off under this expert's key.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.common.util.SPUtil

fun ChatActivity.themeMusicOff() {
    mediaPlayer?.pause()
    SPUtil.setSP("theme_music", "sp_theme_music_${expertBean?.expertId}", false)
}
