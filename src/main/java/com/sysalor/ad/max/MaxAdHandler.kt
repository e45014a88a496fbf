/*
 * Adapts AppLovin MAX ads to the generic AdHandler interface. loadAds turns a list of AdBean
 * entries into at most one AdResult.SuccessAdResult, and callers then hand that result to
 * createAdView, showInterstitialAd or showRewardedAd, and finally to destroyAd. The show methods
 * attach a nested listener class and a MaxRevenueListener to the loaded MAX object before showing
 * it. Those listeners forward events to both the per-call AdEventListener and the global
 * AdConfigure callback. destroyAd detaches those listeners again.
 */
package com.sysalor.ad.max

import android.app.Activity
import android.content.Context
import android.view.View
import app.ads3.AdCallback
import maxad.MaxNativeAdapter
import app.ads3.MaxBannerAdapter
import maxad.MaxInterstitialAdapter
import app.ads3.MaxMrecAdapter
import maxad.MaxRewardedAdapter
import logging.AdLogger as Logger2
import com.applovin.mediation.ads.MaxAdView
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdEventListener
import com.sysalor.ad.adbase.interfaces.AdHandler
import com.sysalor.ad.exception.AdLoadFailException
import com.safedk.android.internal.special.SpecialsBridge
import adloader.AdLoader2
import adloader.FallbackAdLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

class MaxAdHandler : AdHandler {

    // Tries the ads in order and emits only the first one that loads successfully
    override fun loadAds(context: Context, ads: List<AdBean>): Flow<AdResult> = flow {
        // Beans are tried in list order; with an empty list the flow completes without emitting
        // anything.
        ads.forEach { adBean ->
            try {
                // The adapter is chosen by adType string alone, so "rewardedInterstitial" loads
                // through the same rewarded adapter as "rewardedvideo", and any unrecognised type
                // goes to FallbackAdLoader.
                val loader: AdLoader2 = when (adBean.adType) {
                    "banner" -> MaxBannerAdapter()
                    "mrec" -> MaxMrecAdapter()
                    "native" -> MaxNativeAdapter()
                    "interstitial" -> MaxInterstitialAdapter()
                    "rewardedvideo", "rewardedInterstitial" -> MaxRewardedAdapter()
                    else -> FallbackAdLoader()
                }

                // A non-success result is not emitted and the loop moves on to the next bean.
                val result = loader.loadAd(context, adBean)
                if (result is AdResult.SuccessAdResult) {
                    // The success is emitted only while the collecting coroutine is still active;
                    // if it was cancelled, the result is dropped but loading still stops.
                    if (currentCoroutineContext().isActive) {
                        Logger2.warn("广告", "当前flow 为活跃状态")
                        emit(result)
                    }
                    // This labelled return ends the whole flow builder, not just this forEach
                    // iteration, which is what limits the flow to one emitted ad.
                    return@flow
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled collector stops the flow instead of
                // having the cancellation swallowed as a load error.
                if (e is CancellationException) throw e
                // Every other exception is swallowed and the next bean is tried; only
                // AdLoadFailException is logged.
                if (e is AdLoadFailException)
                    Logger2.warn("广告", "广告加载失败，跳过本次广告请求")
            }
        }
    }

    /**
     * Only banner, mrec and native types produce a view. The global onAdShow callback fires before
     * the view is returned, even if the cast below yields null.
     */
    override fun createAdView(
        result: AdResult.SuccessAdResult,
        container: AdContentView
    ): View? {
        return when (result.adBean.adType) {
            "banner", "mrec" -> {
                AdConfigure.getInstance().callback?.onAdShow(result.adBean)
                // The safe cast makes the method return null when the loaded object is not a
                // MaxAdView.
                val view = (result.adObject as? MaxAdView)
                view?.setRevenueListener(MaxRevenueListener(result, 1))

                view
            }

            "native" -> {
                AdConfigure.getInstance().callback?.onAdShow(result.adBean)

                try {
                    // A wrong object type throws ClassCastException here, which the catch turns
                    // into a logged warning and a null view.
                    val nativeAd = result.adObject as MaxNativeAdapter
                    val nativeAdLoader = nativeAd.nativeAdLoader
                    nativeAdLoader?.setRevenueListener(MaxRevenueListener(result, kind = 4))
                    nativeAd.nativeAdView
                } catch (e: Throwable) {
                    Logger2.warn("原生广告", e.message)
                    null
                }
            }


            else -> null
        }
    }

    /**
     * Only logs by object type; objects of any other type are ignored.
     */
    override fun onAdPaused(result: AdResult.SuccessAdResult) {

        when (result.adObject) {
            is MaxAdView -> {
                Logger2.info("广告", "暂停 横幅广告")
            }

            is MaxNativeAdapter -> {
                Logger2.info("广告", "暂停 原生广告")
            }

            is MaxInterstitialAdapter -> {
                Logger2.info("广告", "暂停 插屏广告")
            }

            is MaxRewardedAdapter -> {
                Logger2.info("广告", "暂停 激励视频广告监听")
            }
        }
    }

    /**
     * Like onAdPaused, this only logs and changes no ad state.
     */
    override fun onAdShown(result: AdResult.SuccessAdResult) {
        when (result.adObject) {

            is MaxAdView -> {

                Logger2.info("广告", "可见可交互 横幅广告")
            }

            is MaxNativeAdapter -> {

                Logger2.info("广告", "可见可交互 原生广告")
            }

            is MaxInterstitialAdapter -> {
                Logger2.info("广告", "可见可交互 插屏广告")
            }

            is MaxRewardedAdapter -> {
                Logger2.info("广告", "可见可交互 激励视频广告监听")
            }
        }
    }

    override fun showAd(
        activity: Activity,
        result: AdResult.SuccessAdResult,
        listener: AdEventListener
    ) {
    }


    override fun showRewardedInterstitialAd(
        activity: Activity,
        result: AdResult.SuccessAdResult,
        listener: AdEventListener
    ) {
        throw Exception("尚未实现max的激励插屏")
    }

    /**
     * Does nothing unless the loaded object is a MaxRewardedAdapter.
     */
    override fun showRewardedAd(
        activity: Activity,
        result: AdResult.SuccessAdResult,
        listener: AdEventListener
    ) {
        // 展示激励广告
        if (result.adObject is MaxRewardedAdapter) {
            val rewardedAd = result.adObject
            rewardedAd as MaxRewardedAdapter
            // The wrapper listener is set before showAd so that display, reward and close
            // callbacks reach it.
            rewardedAd.listener = RewardedListener(listener, result)
            rewardedAd.rewardedAd?.setRevenueListener(MaxRevenueListener(result, 0))
            rewardedAd.rewardedAd?.showAd()
        }
    }

    /**
     * Mirrors showRewardedAd for interstitials, tagging revenue with kind 4.
     */
    override fun showInterstitialAd(
        activity: Activity,
        result: AdResult.SuccessAdResult,
        listener: AdEventListener
    ) {
        if (result.adObject is MaxInterstitialAdapter) {
            val interstitialAd = result.adObject
            interstitialAd as MaxInterstitialAdapter
            interstitialAd.listener = InterstitialListener(listener, result)
            interstitialAd.interstitialAd?.setRevenueListener(
                MaxRevenueListener(
                    result, 4
                )
            )
            interstitialAd.interstitialAd?.showAd()
        }

    }
    /**
     * Listeners are cleared before each destroy so no callbacks arrive afterwards.
     */
    override fun destroyAd(result: AdResult.SuccessAdResult) {
        when (val adObject = result.adObject) {

            is MaxAdView -> {
                Logger2.info("广告", "销毁Max 横幅广告")
                adObject.removeAllViews()
                adObject.setListener(null)
                adObject.setRevenueListener(null)
                SpecialsBridge.maxAdViewDestroy(adObject)
            }

            is MaxNativeAdapter -> {
                Logger2.info("广告", "销毁 原生广告")
                adObject.nativeAdLoader?.setNativeAdListener(null)

                adObject.nativeAdLoader?.setRevenueListener(null)

                adObject.nativeAdLoader?.destroy()
                // Nulling the reference makes a later call on the same result skip the native
                // loader through the ?. calls.
                adObject.nativeAdLoader = null
            }

            is MaxInterstitialAdapter -> {
                Logger2.info("广告", "销毁 插屏广告")
                adObject.listener = null
                adObject.interstitialAd?.setListener(null)
                adObject.interstitialAd?.setRevenueListener(null)
                adObject.interstitialAd?.destroy()
                // After this, showInterstitialAd on the same result reaches only null-safe calls
                // and shows nothing.
                adObject.interstitialAd = null
            }

            is MaxRewardedAdapter -> {
                Logger2.info("广告", "销毁 激励视频广告监听")

                adObject.listener = null

                adObject.rewardedAd?.setListener(null)

                adObject.rewardedAd?.setRevenueListener(null)

                adObject.rewardedAd?.destroy()
                adObject.rewardedAd = null
            }
        }

    }


    /**
     * Bridges MAX rewarded callbacks to the caller's listener and the global AdConfigure callback.
     */
    class RewardedListener(
        private val listener: AdEventListener,
        private val result: AdResult.SuccessAdResult
    ) : AdCallback {

        override fun onAdDisplayed() {
            AdConfigure.getInstance().callback?.onAdShow(result.adBean)
            listener.onAdShow(result.adBean)
        }


        override fun onAdClicked() {
        }

        /**
         * The per-call listener hears about the reward before the global callback does.
         */
        override fun onUserRewarded() {

            listener.onAdRewarded()
            AdConfigure.getInstance().callback?.onAdRewarded()
        }

        override fun onAdClosed() {
            listener.onAdClose()
        }

        override fun onAdLoadFailed() {
            listener.onAdLoadedFail()
        }
    }

    /**
     * Forwards display, close and load-failure events for interstitials; reward and click
     * callbacks are ignored.
     */
    class InterstitialListener(
        private val listener: AdEventListener, private val result: AdResult.SuccessAdResult
    ) : AdCallback {
        override fun onUserRewarded() {
        }

        override fun onAdClicked() {
        }

        override fun onAdDisplayed() {
            AdConfigure.getInstance().callback?.onAdShow(result.adBean)
            Logger2.info("广告", "AdMobAdLoadManager interstitial adShow")
            listener.onAdShow(result.adBean)
        }

        override fun onAdClosed() {
            listener.onAdClose()
        }

        override fun onAdLoadFailed() {
            listener.onAdLoadedFail()
        }
    }

}
