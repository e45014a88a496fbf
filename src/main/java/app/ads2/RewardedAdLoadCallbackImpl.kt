/*
 * Receives a rewarded ad load result and forwards it to the owning loader's callback: the loaded
 * ad with code 0 after its details are logged, or code 2 with the error message.
 */
package app.ads2

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadCallbackImpl(
    private val rewardedLoader: RewardedAdLoader,
    private val adBean: AdBean
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        AdRevenueLogger.logAdLoaded(adBean, rewardedAd.responseInfo)
        // If the loader's callback is null, the result is dropped without error.
        rewardedLoader.callback?.onResult(AdResult.SuccessAdResult(rewardedAd, adBean, 0, "AdMob激励广告加载成功"))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        rewardedLoader.callback?.onResult(
            AdResult.FailAdResult(adBean, 2, adError.message)
        )
    }
}
