/*
 * Receives a rewarded interstitial load result and forwards it to the owning loader's callback. On
 * success it logs the ad's details and passes the ad with code 0. On failure it turns the error
 * code into a fixed descriptive text instead of passing the SDK's message.
 */
package app.ads2

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback(
    private val adBean: AdBean,
    private val rewardedInterstitialLoader: RewardedInterstitialAdLoader,
) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
        AdRevenueLogger.logAdLoaded(adBean, rewardedInterstitialAd.responseInfo)
        rewardedInterstitialLoader.callback?.onResult(AdResult.SuccessAdResult(rewardedInterstitialAd, adBean, 0, "AdMob激励插屏加载成功"))
    }

    /**
     * Codes 0 to 3 each get their own text; any other code, say 9, gives the generic text ending
     * in code: 9.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        var error: String
        when (adError.code) {
            0 -> {
                error = "admob 内部发生了一些事情; 例如，从广告服务器收到无效响应 code:0"
            }
            1 -> {
                error = "admob 广告请求无效; 例如，广告单元ID不正确。。code:1"
            }
            2 -> {
                error = "admob 由于网络连接，广告请求未成功。code:2"
            }
            3 -> {
                error = "admob 没有填充广告 code:3"
            }
            else -> {
                error = "其他错误 code: ${adError.code}"
            }
        }
        // Code 2 is sent whatever adError.code was.
        rewardedInterstitialLoader.callback?.onResult(
            AdResult.FailAdResult(adBean, 2, error)
        )
    }
}
