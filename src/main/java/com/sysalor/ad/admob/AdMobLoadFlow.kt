/*
 * Tries each ad configuration in list order and stops at the first successful result. A loader is
 * picked from the bean's adType string. The success is emitted to the collector only while the
 * coroutine is still active. A non-success result or a thrown exception moves on to the next bean.
 * If no bean succeeds, the flow emits nothing.
 */
package com.sysalor.ad.admob

import logging.AdLogger
import adloader.BaseAdLoader
import adloader.FallbackAdLoader
import app.ads2.AppOpenAdLoader
import app.ads2.BannerAdLoader
import app.ads2.InterstitialAdLoader
import app.ads2.NativeAdLoader
import app.ads2.RewardedAdLoader
import app.ads2.RewardedInterstitialAdLoader
import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.exception.AdLoadFailException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * 多级广告流：按顺序加载每个 AdBean，首个 SuccessAdResult 在 flow 活跃时 emit 后结束；
 * 加载过程中抛出异常则跳过该 AdBean，继续下一个。
 */
internal suspend fun FlowCollector<AdResult>.loadAdBeans(
    adBeans: List<AdBean>,
    context: Context
) {
    for (data in adBeans) {
        try {
            // String matching here is exact and case-sensitive, so any other adType value goes to
            // FallbackAdLoader instead of failing.
            val loader2: BaseAdLoader = when (data.adType) {
                "banner" -> BannerAdLoader()
                "native" -> NativeAdLoader()
                "splash" -> AppOpenAdLoader()
                "interstitial" -> InterstitialAdLoader()
                "rewardedvideo" -> RewardedAdLoader()
                "rewardedInterstitial" -> RewardedInterstitialAdLoader()
                else -> FallbackAdLoader()
            }

            val adLoader = loader2.loadAd(context, data)
            // A result that is not SuccessAdResult falls through without logging, and the loop
            // tries the next bean.
            if (adLoader is AdResult.SuccessAdResult) {
                if (coroutineContext.isActive) {
                    AdLogger.log("广告", "当前flow 为活跃状态")
                    emit(adLoader)
                }
                // The loop returns even when the coroutine is inactive, so a success that arrives
                // after cancellation ends the search without emitting.
                return
            }
        } catch (e: Exception) {
            // Rethrowing keeps cancellation working, because otherwise the generic catch would
            // treat it as a load failure and keep looping.
            if (e is CancellationException) throw e
            // Every other Exception moves on to the next AdBean, but only AdLoadFailException is logged.
            if (e is AdLoadFailException) {
                AdLogger.log("广告", "广告加载失败，跳过本次广告请求")
            }
        }
    }
}
