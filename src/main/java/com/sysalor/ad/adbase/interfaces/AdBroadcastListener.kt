/*
 * Turns ad events into Android broadcasts: each event method calls sendAdBroadcast with a fixed
 * action suffix, which adds actionPrefix and sends through the context from AdConfigure. Only
 * onAdShow attaches data, the AdBean under "ad_bean".
 */
package com.sysalor.ad.adbase.interfaces

import android.content.Intent
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import logging.AdLogger

/**
 * 广播事件监听器
 */
class AdBroadcastListener constructor(
    var actionPrefix: String
) : AdEventListener {

    override fun onAdShow(bean: AdBean) {
        AdLogger.debug("广告", "广播类型广告监听 interstitial adShow")
        val intent = Intent()
        intent.putExtra("ad_bean", bean)
        sendAdBroadcast(".com.sysalor.ad.onAdShow", intent)
    }

    fun sendAdBroadcast(action: String, intent: Intent? = null) {
        val context = AdConfigure.getContext()
        // The action is actionPrefix plus the suffix, e.g. "app" gives
        // "app.com.sysalor.ad.onAdClose", so receivers must register with the same prefix.
        val intentBroadcast = Intent(actionPrefix + action)
        if (null != intent) {
            // putExtras copies only the extras of the given intent, not its action, so the
            // prefixed action built above is kept.
            intentBroadcast.putExtras(intent)
        }
        context.sendBroadcast(intentBroadcast)
    }

    override fun onAdLoadedFail() {
        sendAdBroadcast(".com.sysalor.ad.onAdLoadedFail")
    }

    override fun onAdRewarded() {
        sendAdBroadcast(".com.sysalor.ad.onAdRewarded")
    }

    override fun onAdClose() {
        sendAdBroadcast(".com.sysalor.ad.onAdClose")
    }
}
