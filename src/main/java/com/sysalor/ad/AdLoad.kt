package com.sysalor.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.AdConfig
import app.assets.AssetReader
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdEventListener
import com.sysalor.aichat.application.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty
import org.json.JSONObject

/** Loads and shows the ads of a placement (a key of the ad config, e.g. "appOpenAD_switch"). */
object AdLoad {
    /** The activity ads load and show with when the caller has none; preloadAd sets it. */
    var activity: Activity? = null

    /** The placements' ad units; the units per network come from the asset ad/AdConfig.json. */
    fun getAdConfig(): AdConfig {
        val adConfig = AdConfig.getInstance()
        synchronized(adConfig) {
            if (adConfig.config.length() == 0) {
                val json = AssetReader.readAsset(AdConfigure.getContext(), "ad/AdConfig.json")
                adConfig.config = JSONObject(json.ifEmpty { "{}" })
            }
        }
        return adConfig
    }

    /** No ad units for VIP users or while ads are off. */
    private fun adsOf(adPlacementId: String): List<AdBean> {
        if (App.getInstance().vip || !AdConfigure.instance.enabled) return emptyList()
        return getAdConfig().adsByPlacement[adPlacementId].orEmpty()
    }

    /** Whether the placement shows an ad now: it has ad units and the strategy allows it. */
    fun isConfigured(adPlacementId: String): Boolean =
        adsOf(adPlacementId).isNotEmpty() && AdConfigure.instance.strategy?.isConfigured(adPlacementId) ?: true

    /** Whether an ad of the placement is worth preloading: it has ad units and shows left. */
    fun isAvailable(adPlacementId: String): Boolean =
        adsOf(adPlacementId).isNotEmpty() && AdConfigure.instance.strategy?.hasRemainingAdQuota(adPlacementId) ?: true

    /**
     * Emits one result: a cached ad (unless preloading, which fills the cache), else the first of
     * the placement's units that loads, a FailAdResult when none does, or an EmptyAdResult with no
     * request when the placement has no units (VIP, ads off, not in the config).
     */
    fun loadAd(
        context: Context = activity ?: AdConfigure.getContext(),
        adPlacementId: String,
        preload: Boolean = false,
    ): Flow<AdResult> = flow {
        val ads = adsOf(adPlacementId)
        if (ads.isEmpty()) {
            val bean = AdBean().also { it.placement = adPlacementId }
            emit(AdResult.EmptyAdResult(bean, 2, "广告位无广告:$adPlacementId"))
            return@flow
        }
        val cached = if (preload) null else AdManager.getInstance().takeAd(adPlacementId)
        if (cached != null) {
            emit(cached)
            return@flow
        }
        emitAll(Api().load(context, ads).onEmpty {
            emit(AdResult.FailAdResult(ads[0], 2, "广告位所有广告加载失败:$adPlacementId"))
        })
    }

    /** One result per placement, in order. */
    fun loadAd(
        context: Context = activity ?: AdConfigure.getContext(),
        vararg adPlacementIds: String,
    ): Flow<AdResult> = flow {
        for (id in adPlacementIds) emitAll(loadAd(context, id))
    }

    fun destroy(result: AdResult.SuccessAdResult) {
        Api().findManagerForResult(result)?.destroyAd(result)
    }

    /** Shows an open-app or interstitial ad full screen, or a view ad in container. */
    fun showSplashAd(
        activity: Activity,
        container: ViewGroup?,
        adResult: AdResult.SuccessAdResult,
        listener: AdEventListener,
    ) {
        val handler = Api().findManagerForResult(adResult) ?: return listener.onAdLoadedFail()
        when {
            container != null -> {
                val view = handler.createAdView(adResult, AdContentView(activity = activity, adListener = listener))
                    ?: return listener.onAdLoadedFail()
                container.addView(view)
                handler.onAdShown(adResult)
            }
            adResult.adBean.adType == "interstitial" -> handler.showInterstitialAd(activity, adResult, listener)
            else -> handler.showAd(activity, adResult, listener)
        }
    }

    /** MAX has no rewarded interstitial: its "rewardedInterstitial" units load as rewarded ads. */
    fun showRewardedInterstitialAd(
        activity: Activity?,
        adResult: AdResult.SuccessAdResult,
        listener: AdEventListener,
    ) {
        val handler = Api().findManagerForResult(adResult)
        if (activity == null || handler == null) return listener.onAdLoadedFail()
        if (adResult.adBean.advertiser == "max") handler.showRewardedAd(activity, adResult, listener)
        else handler.showRewardedInterstitialAd(activity, adResult, listener)
    }
}
