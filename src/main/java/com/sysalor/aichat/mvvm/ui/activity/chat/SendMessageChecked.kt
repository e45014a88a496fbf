/*
 * Checks the free plan before sending. If the plan is unavailable and the send is not forced, it
 * offers a reward-ad dialog when that ad slot is configured, or else the pro purchase path, and
 * stops. Otherwise it marks sending and passes the message to the view model.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.view.View
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.ui.dialog.ad.FreeMessageRewardDialog
import com.sysalor.collagemaker.ad.AdStrategyImpl
import com.sysalor.router.service.freeplan.warp.FreePlanServiceWrap

internal suspend fun ChatActivity.sendMessageChecked(
    isForceSend: Boolean,
    chatMessageBean: ChatMessageBean?,
    str: String,
    filePath: String?,
    duration: Float
) {
    // Comparing with false means a null status counts as available.
    if (FreePlanServiceWrap.availableStatus() == false && !isForceSend) {
        if (AdStrategyImpl.getInstance()
                .isConfigured("freeplan_refresh_ad")
        ) {
            val freeMessageRewardDialog = FreeMessageRewardDialog()
            freeMessageRewardDialog.show(supportFragmentManager)
            freeMessageRewardDialog.dialogCloseListener = { result ->
                if (result) {
                    updateFreePlanView()
                }
            }
        } else {
            clickGetPro(true)
        }
        return
    }
    // A null bean is counted in analytics, and the input is cleared only while the VIP bar is
    // visible.
    if (chatMessageBean == null) {
        analysisSendMsg()
        if (binding?.clChatVip?.visibility == View.VISIBLE) {
            binding?.etMessage?.setText("")
        }
    }
    setSending(true)
    viewModel.sendMsg(expertBean?.expertId ?: 0, str, chatMessageBean, filePath ?: "", duration)
}
