/*
 * Starts a rewarded ad load for an ad slot. The result arrives asynchronously through
 * RewardedAdLoadCallbackImpl, which reports to this loader's callback.
 */
package app.ads2

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import adloader.AdLoader2

class RewardedAdLoader : AdLoader2() {
    override fun load(context: Context, adBean: AdBean) {
        var id = adBean.id
        // Test ad units replace adBean.id with the sample rewarded unit id.
        if (AdConfigure.instance.useTestAdUnits) {
            /**
             * 激励广告测试ID
             */
            id = "ca-app-pub-3940256099942544/5224354917"
        }

        // The callback holds this loader, so it reads whichever callback is set when the load
        // finishes.
        val loadCallback = RewardedAdLoadCallbackImpl(this, adBean)

        RewardedAd.load(
            context, id, AdRequest.Builder().build(),
            loadCallback
        )
    }
}
