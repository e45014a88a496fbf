/*
 * Serves as the AdMob network behind AdHandler. Loading is handed to loadAdBeans, and each show or
 * view call casts the result's adObject to the one SDK type it handles. A result of any other type
 * reports onAdLoadedFail instead of showing. Every full-screen show first attaches a ShowCallback
 * and a paid-event listener, which logs revenue under the ad's placement. Banner views are resumed
 * and paused through onAdShown and onAdPaused. destroyAd frees only views and native ads.
 */
package com.sysalor.ad.admob

import android.app.Activity
import android.content.Context
import android.view.View
import app.ads2.AdRevenueLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdEventListener
import com.sysalor.ad.adbase.interfaces.AdHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The AdMob network: loads through the app.ads2 loaders, shows what they loaded. */
class AdMobLoader : AdHandler {
    /**
     * The flow is cold: loadAdBeans runs only when the flow is collected, and again on each
     * collection.
     */
    override fun loadAds(context: Context, ads: List<AdBean>): Flow<AdResult> = flow { loadAdBeans(ads, context) }

    override fun createAdView(result: AdResult.SuccessAdResult, container: AdContentView): View? {
        // A full-screen or native result gives null here, and AdLoad.showSplashAd then reports
        // onAdLoadedFail to its listener.
        val adView = result.adObject as? AdView ?: return null
        // A banner has no full-screen callback, so the global callback hears of the show here,
        // before the view is even added. The caller's listener is not told.
        AdConfigure.getInstance().callback?.onAdShow(result.adBean)
        // The lambda reads responseInfo when a payment arrives, not now.
        adView.setOnPaidEventListener(revenue(result) { adView.responseInfo })
        return adView
    }

    /**
     * Only AdView results can be paused; any other type is left alone.
     */
    override fun onAdPaused(result: AdResult.SuccessAdResult) {
        (result.adObject as? AdView)?.pause()
    }

    /**
     * Resumes the view; AdLoad calls this right after adding the view to its container.
     */
    override fun onAdShown(result: AdResult.SuccessAdResult) {
        (result.adObject as? AdView)?.resume()
    }

    override fun showAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener) {
        // AdLoad routes every full-screen result that is not typed "interstitial" here, so only an
        // app-open ad is shown.
        val ad = result.adObject as? AppOpenAd ?: return listener.onAdLoadedFail()
        // Both listeners are attached before show, so the first show and payment events are not
        // missed.
        ad.setFullScreenContentCallback(ShowCallback(result, listener))
        ad.setOnPaidEventListener(revenue(result) { ad.responseInfo })
        ad.show(activity)
    }

    override fun showInterstitialAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener) {
        val ad = result.adObject as? InterstitialAd ?: return listener.onAdLoadedFail()
        ad.setFullScreenContentCallback(ShowCallback(result, listener))
        ad.setOnPaidEventListener(revenue(result) { ad.responseInfo })
        ad.show(activity)
    }

    override fun showRewardedAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener) {
        val ad = result.adObject as? RewardedAd ?: return listener.onAdLoadedFail()
        ad.setFullScreenContentCallback(ShowCallback(result, listener))
        ad.setOnPaidEventListener(revenue(result) { ad.responseInfo })
        // The reward listener goes to show itself; a dismiss without a reward only reaches
        // onAdClose.
        ad.show(activity, reward(listener))
    }

    override fun showRewardedInterstitialAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener) {
        val ad = result.adObject as? RewardedInterstitialAd ?: return listener.onAdLoadedFail()
        ad.setFullScreenContentCallback(ShowCallback(result, listener))
        ad.setOnPaidEventListener(revenue(result) { ad.responseInfo })
        ad.show(activity, reward(listener))
    }

    /** Full-screen ads are released by dropping them; views and native ads are destroyed. */
    override fun destroyAd(result: AdResult.SuccessAdResult) {
        // Full-screen ads fall through with nothing to free.
        when (val ad = result.adObject) {
            is AdView -> ad.destroy()
            is NativeAd -> ad.destroy()
        }
    }

    /**
     * Takes responseInfo as a supplier, so each payment is logged with the info current when it is
     * paid.
     */
    private fun revenue(result: AdResult.SuccessAdResult, responseInfo: () -> ResponseInfo?) =
        OnPaidEventListener { AdRevenueLogger.logAdRevenue(it, responseInfo(), result.adBean.placement) }

    /** The shower's listener hears of the reward first, then the global callback. */
    private fun reward(listener: AdEventListener) = OnUserEarnedRewardListener {
        listener.onAdRewarded()
        AdConfigure.getInstance().callback?.onAdRewarded()
    }

    /**
     * Bridges AdMob's full-screen events to one result and the listener of the caller that shows
     * it.
     */
    private class ShowCallback(
        private val result: AdResult.SuccessAdResult,
        private val listener: AdEventListener,
    ) : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            // The global callback hears of the show before the caller's listener.
            AdConfigure.getInstance().callback?.onAdShow(result.adBean)
            listener.onAdShow(result.adBean)
        }

        override fun onAdDismissedFullScreenContent() {
            // Only the caller's listener hears of a close; the global callback does not.
            listener.onAdClose()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            // A failure to show reaches the listener as onAdLoadedFail, the same event as a failed
            // load.
            listener.onAdLoadedFail()
        }
    }
}
