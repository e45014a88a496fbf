/*
 * Builds a banner view for an ad slot, sizes it to the full screen width as an anchored adaptive
 * banner and starts loading it. The outcome arrives later through BannerAdListener, which reports
 * to this loader's callback.
 */
package app.ads2

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import adloader.AdLoader2

class BannerAdLoader : AdLoader2() {
    override fun load(context: Context, adBean: AdBean) {

        var id = adBean.id
        // With test ad units on, the configured id is replaced and adBean.id is ignored.
        if (AdConfigure.instance.useTestAdUnits) {
            /**
             * 横幅广告测试ID
             */
            id = "ca-app-pub-3940256099942544/6300978111"
        }
        val adView = AdView(context)
        adView.adUnitId = id

        //计算自适应Banner的size
        val adSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                (context.resources.displayMetrics.widthPixels /
                        context.resources.displayMetrics.density).toInt()
            )
        // The width is screen pixels divided by density, truncated: 1080 px at density 2.75 gives
        // 392 dp.
        adView.setAdSize(adSize)
        // Attached before loadAd so that the load outcome is not missed.
        adView.adListener = BannerAdListener(adBean, adView, this)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}
