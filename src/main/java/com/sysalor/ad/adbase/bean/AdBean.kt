package com.sysalor.ad.adbase.bean

import com.sysalor.ad.adbase.type.AdSize
import java.io.Serializable

/**
 * One ad unit of a placement, as AdConfig builds it from the ad config. Serializable: broadcasts
 * carry it as the "ad_bean" extra.
 */
class AdBean : Serializable {
    var id = ""
    var placement = ""
    var adType = ""
    var advertiser = ""
    var name = ""
    var adstrategyId = ""
    var adSize: AdSize? = null
    var img = ""
    var link = ""
    var des = ""

    /** How many more loads a failed load gets (0: one load only). */
    var numberOfRetries = 0L

    fun info() = "广告商:$advertiser 广告位:$placement 广告ID:$id 广告类型:$adType"
}
