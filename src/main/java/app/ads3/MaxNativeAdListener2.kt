/*
 * Handles AppLovin native ad callbacks for a MaxNativeAdapter. It stores the newest ad and view on
 * the owner and reports success, or failure with code 2, through the owner's callback.
 */
package app.ads3

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import maxad.MaxNativeAdapter

class MaxNativeAdListener2(
    val owner: MaxNativeAdapter,
    val adBean: AdBean
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        // When the owner has a nativeAdLoader, the earlier ad is destroyed before it is replaced,
        // so a repeated load releases it.
        if (owner.ad != null) {
            owner.nativeAdLoader?.destroy(owner.ad!!)
        }
        owner.ad = ad
        owner.nativeAdView = nativeAdView

        AdRevenueLogger.logAdLoaded(adBean, ad.networkName)
        // The owner itself is the success result, and its ad and nativeAdView are already updated.
        owner.callback?.onResult(
            AdResult.SuccessAdResult(owner,adBean, code = 0, msg = "Max 原生广告加载成功")
        )
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        owner.callback?.onResult(
            AdResult.FailAdResult(adBean,code = 2, msg = error.message)
        )
    }

    override fun onNativeAdClicked(ad: MaxAd) {
    }
}
