/*
 * Forwards show, reward and close events to lambdas set by the caller, each skipped while null; a
 * load-failure event does nothing here.
 */
package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.bean.AdBean

/**
 * 广告事件监听器
 */
class AdCallbackListener : AdEventListener {

    var onAdShowListener: ((AdBean) -> Unit)? = null
    var onAdCloseListener: (() -> Unit)? = null
    var onAdRewardedListener: (() -> Unit)? = null
    var onAdLoadedFailListener: (() -> Unit)? = null

    override fun onAdShow(bean: AdBean) {
        onAdShowListener?.invoke(bean)
    }

    override fun onAdLoadedFail() {}

    override fun onAdRewarded() {
        onAdRewardedListener?.invoke()
    }

    override fun onAdClose() {
        onAdCloseListener?.invoke()
    }
}
