package app.ads2

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.AdResult
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import adloader.AdLoader2

class NativeAdLoader : AdLoader2() {
    override fun load(context: Context, adBean: AdBean) {

        var id = adBean.id
        // Test ad units swap in the sample native unit id instead of adBean.id.
        if (AdConfigure.instance.useTestAdUnits) {
            /**
             * 原生广告测试ID
             */
            id = "ca-app-pub-3940256099942544/2247696110"
        }

        // The loaded native ad and the failure both reach this loader's callback.
        val adLoader = AdLoader.Builder(context, id)
            .forNativeAd { nativeAd ->
                AdRevenueLogger.logAdLoaded(adBean, nativeAd.responseInfo)
                callback?.onResult(AdResult.SuccessAdResult(nativeAd, adBean, 0, "AdMob 原生广告加载成功"))
            }
            .withAdListener(NativeAdListener(this,adBean)).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

}
