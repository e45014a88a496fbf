/*
 * Bridges AppLovin banner callbacks to the adapter's callback. A successful load reports the
 * MaxAdView held in the shared reference, and a failed load reports a FailAdResult with code 2.
 * Display, click, expand and hide events do nothing.
 */
package app.ads3

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import kotlin.jvm.internal.Ref

class MaxBannerAdListener(
    val adBean: AdBean,
    val adapter: MaxBannerAdapter,
    val viewRef: Ref.ObjectRef<MaxAdView>,
) : MaxAdViewAdListener {
    override fun onAdExpanded(ad: MaxAd?) {
    }

    override fun onAdCollapsed(ad: MaxAd?) {
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // viewRef.element is read when the callback runs, so it returns the view that
        // MaxBannerAdapter stored before calling loadAd.
        AdRevenueLogger.logAdLoaded(adBean, ad?.networkName)
        //加载完成
        adapter.callback?.onResult(
            AdResult.SuccessAdResult(viewRef.element,adBean, code = 0, msg = "Max横幅广告加载成功")
        )
    }

    override fun onAdDisplayed(ad: MaxAd?) {
    }

    override fun onAdHidden(ad: MaxAd?) {
    }

    override fun onAdClicked(ad: MaxAd?) {
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // A null error or message becomes an empty string.
        adapter.callback?.onResult(
            AdResult.FailAdResult(adBean,code = 2, msg = error?.message?:"")
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
    }

}
