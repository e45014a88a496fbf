/*
 * Maps numeric source codes to localized strings so that callers can turn a code into an event
 * name part. The table is filled once, the first time the object is used.
 */
package com.sysalor.common.analytics

import com.sysalor.common.R
import com.sysalor.common.extensions.resToString

object AnalyticsMap {

    private val names: HashMap<Int, String> = HashMap()

    /**
     * The strings are resolved here and stored, so later lookups return the text from that moment,
     * not re-resolved resources.
     */
    init {
        names[100000] = R.string.anal_home.resToString()
        names[100002] = R.string.anal_splash.resToString()
        names[100001] = R.string.anal_setting.resToString()
        names[10053] = R.string.anal_splash_vip.resToString()
        names[100005] = R.string.anal_expert.resToString()
        names[10083] = R.string.anal_get_pro.resToString()
        names[10082] = R.string.anal_home_image.resToString()
        names[10084] = R.string.anal_freeplan_none.resToString()
        names[11001] = R.string.anal_setting_remove_ad.resToString()
        names[11002] = R.string.anal_manager_subscription.resToString()
        names[11003] = R.string.anal_reward_ad.resToString()
        names[10081] = R.string.anal_share.resToString()
        names[10054] = R.string.anal_bubble.resToString()
        names[10085] = R.string.anal_export.resToString()
        names[12001] = R.string.anal_chat_radio.resToString()
        names[12000] = R.string.anal_chat_trans.resToString()
    }

    @JvmStatic
    fun from(from: Int): String {
        // For example, `from(100000)` returns the `anal_home` text. A code that is not listed,
        // such as 1, returns "".
        return names[from] ?: ""
    }
}
