package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.bean.AdBean

/** Events of an ad being shown. */
interface AdEventListener {
    fun onAdShow(bean: AdBean)
    fun onAdLoadedFail()
    fun onAdRewarded()
    fun onAdClose()
}
