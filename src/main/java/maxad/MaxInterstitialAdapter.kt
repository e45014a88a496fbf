/*
 * Loads a MAX interstitial for the bean's unit id and keeps it in interstitialAd; its events go to
 * MaxFullscreenAdapter's handlers.
 */
package maxad

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.sysalor.ad.adbase.bean.AdBean

class MaxInterstitialAdapter : MaxFullscreenAdapter() {
    var interstitialAd: MaxInterstitialAd? = null

    override fun load(activity: Activity, adBean: AdBean) {
        val ad = MaxInterstitialAd(adBean.id, activity)
        interstitialAd = ad
        ad.setListener(this)
        ad.loadAd()
    }
}
