/*
 * Callback that resumes the activity's music animator, or does nothing if it is null.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

class ResumeMusicAnimatorCallbackB(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.musicAnimator?.resume()
    }
}
