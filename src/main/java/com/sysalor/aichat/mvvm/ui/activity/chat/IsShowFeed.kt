/*
 * Decides from a success count whether the feedback prompt should be shown.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aiservice.extensions.log
import com.sysalor.common.util.SPUtil

internal fun ChatActivity.isShowFeed(successCount: Int): Boolean {
    log("jp", "这是前置    用户给过五星好评SP_FIVE_STARS: ${SPUtil.getSP("five_stars", false)}")
    // The five-star flag must be unset and the count 3 or a multiple of 5: 3, 5 and 10 pass, 4
    // fails, and 0 passes since 0 % 5 == 0.
    return !SPUtil.getSP("five_stars", false) && (successCount == 3 || successCount % 5 == 0) && !SPUtil.getSP("five_stars", false)
}
