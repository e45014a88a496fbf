/*
 * Shows the activity's rating stars when called, as a no-argument callback.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

class ShowRatingStarCallback(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.showRatingStarFun()
    }
}
