/*
 * Starts a rewarded interstitial ad load for an ad slot; RewardedInterstitialLoadCallback later
 * receives the result and reports it to this loader's callback.
 */
package app.ads2

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import adloader.AdLoader2

class RewardedInterstitialAdLoader : AdLoader2() {
    override fun load(context: Context, adBean: AdBean) {
        var id = adBean.id
        // Test ad units swap in the sample rewarded interstitial unit id.
        if (AdConfigure.instance.useTestAdUnits) {
            /**
             * 激励插页广告测试ID
             */
            id = "ca-app-pub-3940256099942544/5354046379"
        }
        // It is given this loader rather than the loader's current callback, so the callback that
        // is set when the load completes is the one used.
        val adLoadCallback = RewardedInterstitialLoadCallback(adBean, this)
        RewardedInterstitialAd.load(
            context, id,
            AdRequest.Builder().build(), adLoadCallback
        )
    }

}
