/*
 * Loads the MaxRewardedAd that getInstance gives for the bean's unit id and keeps it in
 * rewardedAd. Load and display events go to MaxFullscreenAdapter's handlers, and the reward is
 * passed on to listener.
 */
package maxad

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.sysalor.ad.adbase.bean.AdBean

class MaxRewardedAdapter : MaxFullscreenAdapter(), MaxRewardedAdListener {
    var rewardedAd: MaxRewardedAd? = null

    override fun load(activity: Activity, adBean: AdBean) {
        val ad = MaxRewardedAd.getInstance(adBean.id, activity)
        rewardedAd = ad
        ad.setListener(this)
        ad.loadAd()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        listener?.onUserRewarded()
    }

    /**
     * Video start and completion are not reported.
     */
    override fun onRewardedVideoStarted(ad: MaxAd) {
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
    }
}
