/*
 * Forwards an app open ad load result to the owning loader's callback: on success it logs the ad's
 * details first and passes the ad with code 0, and on failure it passes code 2 with the error
 * message.
 */
package app.ads2

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(
    private val appOpenLoader: AppOpenAdLoader,
    private val adBean: AdBean
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        AdRevenueLogger.logAdLoaded(adBean, ad.responseInfo)
        appOpenLoader.callback?.onResult(AdResult.SuccessAdResult(ad, adBean, 0, "Admob 开屏广告加载成功"))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        appOpenLoader.callback?.onResult(
            AdResult.FailAdResult(adBean, 2, adError.message)
        )
    }
}
