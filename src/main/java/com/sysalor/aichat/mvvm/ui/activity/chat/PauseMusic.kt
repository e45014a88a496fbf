/*
 * Pauses the activity's media player, and does nothing when mediaPlayer is null.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

private fun ChatActivity.pauseMusic() {
    mediaPlayer?.pause()
}
