/*
 * Receives an interstitial load result for one AdBean and forwards it to the owning loader's
 * callback, logging the ad's details before it passes a success with code 0.
 */
package app.ads2

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val adBean: AdBean,
    private val interstitialLoader: InterstitialAdLoader,
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        AdRevenueLogger.logAdLoaded(adBean, interstitialAd.responseInfo)
        interstitialLoader.callback?.onResult(AdResult.SuccessAdResult(interstitialAd, adBean, 0, "AdMob 插屏广告加载成功"))
    }

    /**
     * Failures pass code 2 with the SDK's own error message; if the loader has no callback set,
     * the result is dropped.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        interstitialLoader.callback?.onResult(
            AdResult.FailAdResult(adBean, 2, adError.message)
        )
    }
}
