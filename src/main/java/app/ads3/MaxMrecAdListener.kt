/*
 * Turns a MAX MREC view's load outcome into an AdResult for the adapter's callback, and does
 * nothing on every later display event.
 */
package app.ads3

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean

/** Reports an MREC view's load to its adapter's callback; the loaded view is the result's ad. */
class MaxMrecAdListener(
    val adBean: AdBean,
    val adapter: MaxMrecAdapter,
    val adView: MaxAdView,
) : MaxAdViewAdListener {
    /**
     * The success result carries the adView given at construction rather than the MaxAd, with code
     * 0, after the network name is logged.
     */
    override fun onAdLoaded(ad: MaxAd) {
        AdRevenueLogger.logAdLoaded(adBean, ad.networkName)
        adapter.callback?.onResult(AdResult.SuccessAdResult(adView, adBean, 0, "Max MREC广告加载成功"))
    }

    /**
     * A failure carries code 2 and MAX's message; if the adapter has no callback set, either
     * result is dropped without notice.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adapter.callback?.onResult(AdResult.FailAdResult(adBean, 2, error.message))
    }

    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
