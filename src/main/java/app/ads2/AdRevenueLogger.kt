/*
 * Turns an ad's paid-value report into Firebase Analytics events and writes ad load details to the
 * local logger. logAdRevenue converts the micro-unit value to a decimal amount, adds currency,
 * precision type and the mediation adapter name, logs the bundle locally and then sends it as two
 * analytics events. Any throwable is caught and printed instead of reaching the caller.
 * logAdLoaded is called by this package's load callbacks on success, before they pass the result
 * on.
 */
package app.ads2

import android.os.Bundle
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AdLogger as Logger
import com.sysalor.ad.AdConfigure
import org.apache.poi.xdgf.exceptions.messages.MessageStrings

/**
 * @description：广告信息统计
 *
 */
object AdRevenueLogger {
        /**
         * @param adValue 广告价格
         * @param responseInfo 广告响应信息
         * @param message 日志信息
         */
        fun logAdRevenue(adValue: AdValue, responseInfo: ResponseInfo?, message: String) {
            try {
                Logger.log("广告价值统计", message)
                // This one bundle is sent for both events below, so they carry identical
                // parameters; the amount is micros divided by one million, so 250,000 micros
                // becomes 0.25.
                val extras = Bundle()
                /**
                 * [FirebaseAnalytics.Param.VALUE] 广告价格
                 * micros 转换：验证：1.2345 USD 协议缓冲区中导致 1,234,500 微的值
                 */
                extras.putDouble(FirebaseAnalytics.Param.VALUE, adValue.valueMicros.toDouble() / 1000000)
                /**
                 * 货币代码
                 */
                extras.putString(MessageStrings.currencyKey, "USD")
                /**
                 * 精度类型
                 */
                extras.putString("precisionType", adValue.precisionType.toString())
                /**
                 * 广告提供商
                 */
                extras.putString(
                    "adNetwork",
                    responseInfo?.mediationAdapterClassName
                )

                Logger.log("广告价值统计", extras.toString())

                FirebaseAnalytics.getInstance(AdConfigure.instance.context)
                    .logEvent("Ad_Impression_Revenue", extras)
                FirebaseAnalytics.getInstance(AdConfigure.instance.context)
                    .logEvent("a_用户综合价值", extras)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }

    /**
     * responseInfo may be null, and string templating then prints the adapter name as null rather
     * than failing.
     */
    fun logAdLoaded(adBean: AdBean, responseInfo: ResponseInfo?) {
        Logger.log("广告", "-------------------------------------------------------------------")
        Logger.log("广告", "广告加载成功")
        Logger.log("广告", "广告商:${adBean.advertiser}")
        Logger.log("广告", "广告位:${adBean.placement}")
        Logger.log("广告", "广告ID:${adBean.id}")
        Logger.log("广告", "广告类型:${adBean.adType}")
        Logger.log("广告", "广告中介提供商:${responseInfo?.mediationAdapterClassName}")
        Logger.log("广告", "-------------------------------------------------------------------")
    }
}
