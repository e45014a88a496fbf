package maxad

import android.content.Context
import adloader.AdLoader2
import app.ads3.MaxNativeAdListener2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.sysalor.ad.adbase.bean.AdBean

/** A MAX native ad: its loader, and the ad and view it loaded (set by MaxNativeAdListener2). */
class MaxNativeAdapter : AdLoader2() {
    var nativeAdLoader: MaxNativeAdLoader? = null
    var nativeAdView: MaxNativeAdView? = null
    var ad: MaxAd? = null

    override fun load(context: Context, adBean: AdBean) {
        val loader = MaxNativeAdLoader(adBean.id, context)
        nativeAdLoader = loader
        loader.setNativeAdListener(MaxNativeAdListener2(this, adBean))
        loader.loadAd()
    }
}
