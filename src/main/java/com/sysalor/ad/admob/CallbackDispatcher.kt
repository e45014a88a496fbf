/*
 * One object implements four unrelated callback interfaces and reads its untyped data and value
 * fields differently for each method that is invoked. Only onPaidEvent uses kind. Each method
 * casts the fields to the types it expects, so a dispatcher built with fields for one interface
 * fails with a cast error if another interface's method is called. Paid events and native ad loads
 * are reported to AdRevenueLogger, and native loads also pass a success result to the loader's
 * callback.
 */
package com.sysalor.ad.admob

import app.ads2.AdRevenueLogger
import app.ads2.NativeAdLoader
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 多用途回调：持有两个对象和一个类型标签，按所实现的接口分发。
 *
 * - onPaidEvent：`kind = 0` 时为 RewardedInterstitialAd，其它为 AppOpenAd
 * - onNativeAdLoaded：`data` 为 AdBean，`value` 为 NativeAdLoader
 * - execute：`data` 为 Uploader，`value` 为 Map
 * - onConfigureTab：`data` 为 HomeExpertFragment，`value` 为 List
 */
class CallbackDispatcher(
    val data: Any?,
    val value: Any?,
    val kind: Int
) : OnPaidEventListener, NativeAd.OnNativeAdLoadedListener, SynchronizationGuard.CriticalSection<Any?>, TabLayoutMediator.TabConfigurationStrategy {

    override fun onPaidEvent(value2: AdValue) {
        // Only kind 0 selects RewardedInterstitialAd; every other value, such as 1 or -1, is
        // treated as AppOpenAd. Both branches take the placement from the SuccessAdResult in
        // value.
        when (kind) {
            0 -> {
                val ad = data as RewardedInterstitialAd
                // This local data shadows the property, and ad has already been read from the
                // property.
                val data = value as AdResult.SuccessAdResult
                AdRevenueLogger.logAdRevenue(value2, ad.responseInfo, data.adBean.placement)
            }

            else -> {
                val ad = data as AppOpenAd
                val data = value as AdResult.SuccessAdResult
                AdRevenueLogger.logAdRevenue(value2, ad.responseInfo, data.adBean.placement)
            }
        }
    }

    //NativeAdLoader
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val data = data as AdBean
        val value = value as NativeAdLoader
        AdRevenueLogger.logAdLoaded(data, nativeAd.responseInfo)
        // If the loader has no callback, the load is still logged but no result is delivered; the
        // success is reported with code 0.
        value.callback?.onResult(
            AdResult.SuccessAdResult(
                nativeAd, data, 0, "AdMob 原生广告加载成功"
            )
        )
    }

    override fun execute(): Any? {
        // Nullable casts let null fields reach Uploader.c, unlike the non-null casts in the other
        // methods.
        return Uploader.c(data as Uploader?, value as Map<*, *>?)
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab, position: Int
    ) {
        // Tab setup is delegated for every position, passing the fragment and the list held by
        // this dispatcher.
        HomeExpertFragment.configureTab(
            data as HomeExpertFragment,
            value as List<*>,
            tab,
            position
        )
    }
}
