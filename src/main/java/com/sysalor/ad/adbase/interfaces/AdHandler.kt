package com.sysalor.ad.adbase.interfaces

import android.app.Activity
import android.content.Context
import android.view.View
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import kotlinx.coroutines.flow.Flow

/** One ad network: loads a placement's ad units and shows, pauses and destroys what it loaded. */
interface AdHandler {
    /** Emits the first ad that loads, trying the units in order; nothing when none loads. */
    fun loadAds(context: Context, ads: List<AdBean>): Flow<AdResult>

    fun createAdView(result: AdResult.SuccessAdResult, container: AdContentView): View?

    fun onAdPaused(result: AdResult.SuccessAdResult)

    fun onAdShown(result: AdResult.SuccessAdResult)

    fun showAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener)

    fun showRewardedInterstitialAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener)

    fun showRewardedAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener)

    fun showInterstitialAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdEventListener)

    fun destroyAd(result: AdResult.SuccessAdResult)
}
