/*
 * Bridges an AppLovin MAX full-screen ad to the app's loader. load(context) stores the AdBean,
 * picks an activity and hands off to the subclass's load(activity), which registers this object as
 * the MAX listener. MAX then calls back here: load outcomes go to callback as AdResult values, and
 * display events go to listener. Every result reports the bean from the latest load call.
 */
package maxad

import android.app.Activity
import android.content.Context
import adloader.AdLoader2
import app.ads3.AdCallback
import app.ads3.AdRevenueLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean

/**
 * A MAX full-screen ad: reports its load to callback, and its display events to listener, which
 * the handler sets before showing it.
 */
abstract class MaxFullscreenAdapter : AdLoader2(), MaxAdListener {
    var listener: AdCallback? = null
    private var adBean = AdBean()

    /** Creates and loads the ad; MAX full-screen ads need an activity. */
    abstract fun load(activity: Activity, adBean: AdBean)

    override fun load(context: Context, adBean: AdBean) {
        this.adBean = adBean
        // Uses the given context when it is an activity, else AdLoad.activity; with neither, the
        // load fails at once with code 2.
        val activity = context as? Activity ?: AdLoad.activity
        if (activity == null) {
            callback?.onResult(AdResult.FailAdResult(adBean, 2, "Max 全屏广告需要 Activity"))
            return
        }
        load(activity, adBean)
    }

    override fun onAdLoaded(ad: MaxAd) {
        AdRevenueLogger.logAdLoaded(adBean, ad.networkName)
        callback?.onResult(AdResult.SuccessAdResult(this, adBean, 0, "Max 全屏广告加载成功"))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        callback?.onResult(AdResult.FailAdResult(adBean, 2, error.message))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        listener?.onAdDisplayed()
    }

    override fun onAdHidden(ad: MaxAd) {
        listener?.onAdClosed()
    }

    override fun onAdClicked(ad: MaxAd) {
        listener?.onAdClicked()
    }

    /**
     * A show that fails is reported to listener as a failed load, not through callback.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        listener?.onAdLoadFailed()
    }
}
