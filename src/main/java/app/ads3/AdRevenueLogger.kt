/*
 * Writes ad diagnostics to the log and reports ad revenue to Firebase Analytics. logAdLoaded only
 * prints an AdBean's fields and the mediating network name between separator lines. trackAdRevenue
 * copies a MaxAd's network, format, unit id and revenue into one Bundle and sends it as analytics
 * events.
 */
package app.ads3

import android.os.Bundle
import logging.AdLogger as Logger2
import com.applovin.mediation.MaxAd
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.google.firebase.analytics.FirebaseAnalytics

object AdRevenueLogger {
    fun logAdLoaded(
        adBean: AdBean,
        advertiser: String?
    ){
        Logger2.log("广告","-------------------------------------------------------------------")
        Logger2.log("广告","广告加载成功")
        Logger2.log("广告","广告商:" + adBean.advertiser)
        Logger2.log("广告","广告位:" + adBean.placement)
        Logger2.log("广告","广告ID:" + adBean.id)
        Logger2.log("广告","广告类型:" + adBean.adType)
        Logger2.log("广告","广告中介提供商:$advertiser")
        Logger2.log("广告","-------------------------------------------------------------------")
    }

    fun trackAdRevenue(
        ad: MaxAd,
        arg: String
    ) {
        // Any Throwable from building the Bundle or from Firebase is printed and swallowed, so a
        // failed report never reaches the caller.
        try {
            Logger2.log("广告价值统计", arg)
            val params = android.os.Bundle()
            params.putString("ad_platform", "appLovin")           // 广告平台
            params.putString("ad_source", ad.networkName)         // 广告变现网络
            params.putString("ad_format", ad.format.label)     // 广告格式
            params.putString("ad_unit_name", ad.adUnitId)            // 获取广告单元 id
            params.putDouble("value", ad.revenue)               // 变现金额
            // The currency is always labelled USD, and the revenue value is passed through
            // unconverted.
            params.putString("currency", "USD")
            Logger2.log("广告价值统计", params.toString())
            FirebaseAnalytics.getInstance(AdConfigure.getInstance().context)
                .logEvent("Ad_Impression_Revenue", params)
            // The same Bundle is sent again under a second event name, so each call produces two
            // events.
            FirebaseAnalytics.getInstance(AdConfigure.getInstance().context)
                .logEvent("a_用户综合价值", params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
