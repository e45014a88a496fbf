/*
 * Starts an interstitial ad request for one ad unit and passes the outcome to
 * InterstitialLoadCallback.
 */
package app.ads2

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import adloader.AdLoader2

class InterstitialAdLoader : AdLoader2() {
    override fun load(context: Context, adBean: AdBean) {
        var id = adBean.id
        // With test units on, the request uses the fixed id instead of adBean.id.
        if (AdConfigure.instance.useTestAdUnits) {
            /**
             * 插屏广告测试ID
             */
            id = "ca-app-pub-3940256099942544/1033173712"
        }
        // This callback takes adBean first and the loader second, the reverse of
        // AppOpenLoadCallback's argument order.
        InterstitialAd.load(context, id, AdRequest.Builder().build(), InterstitialLoadCallback(adBean, this))
    }
}
