/*
 * Resumes the music and stores it as on under this expert's key.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.common.util.SPUtil

fun ChatActivity.themeMusicOn() {
    mediaPlayer?.resume()
    SPUtil.setSP("theme_music", "sp_theme_music_${expertBean?.expertId}", true)
}
