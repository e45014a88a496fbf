/*
 * Keeps one shared list of loaded ads, fills it by preloading placements and hands each ad out
 * once. preloadAd skips placements that are at maxCacheCount or that AdLoad reports unavailable,
 * loads the rest one at a time and appends each success. takeAd removes the first cached match and
 * returns it; destroyAll destroys and empties the whole list.
 */
package com.sysalor.ad

import android.app.Activity
import logging.AdLogger as Logger2
import com.sysalor.ad.adbase.AdResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow

//TODO 1.广告的展示可能跟activity的生命周期有关，这里没有考虑，后续可考虑在ad里做跟随activity的销毁而销毁的逻辑。
//TODO 2.这里的逻辑没有考虑广告的cd，后面有需要可以在这里限制(*)

class AdManager {

    companion object {
        /**
         * Default Kotlin lazy builds the single instance on the first getInstance call,
         * synchronized.
         */
        private val instance = lazy {
            AdManager()
        }

        fun getInstance() = instance.value
    }

    /**
     * A per-placement limit: with 1, a placement that already has one cached ad is not preloaded
     * again.
     */
    var maxCacheCount=1 //TODO 对于外部的maxCacheCount如何改变，现在没有想法(*)
    private var cachedAds = ArrayList<AdResult.SuccessAdResult>()

    fun destroyAll() {
        cachedAds.forEach {
            AdLoad.destroy(it)
        }
        cachedAds.clear()
    }

    fun takeAd(adPlacementId: String): AdResult.SuccessAdResult? {
        val cached = cachedAds.firstOrNull { it.adBean.placement == adPlacementId }

        // Removing the ad stops it being handed out twice; other ads for the same placement stay
        // cached.
        if (cached != null) cachedAds.remove(cached)

        logCache()
        return cached
    }

    fun logCache() {
        Logger2.log("广告缓存", "当前缓存信息------>")
        cachedAds.forEach {
            Logger2.log("广告缓存", it.adBean.info())
        }
        Logger2.log("广告缓存", "打印缓存信息结束------>")
    }

    fun hasCachedAd(adPlacementId: String): Boolean {
        // An unconfigured placement reports false even if an ad for it is still cached.
        if (AdLoad.isConfigured(adPlacementId))
            return cachedAds.any { it.adBean.placement == adPlacementId }
        return false
    }

    /**
     * 原则上预加载需要自己写这种预加载逻辑，并且需要自己处理协程取消的问题
     */
    suspend fun preloadAd(adPlacementIds: Array<String>) {
        try {
            // With no activity available, nothing is loaded and the call returns at once.
            val activity = AdLoad.activity ?: return
            flow {
                adPlacementIds.forEach {
                    //对每个广告做逻辑判断，已有的不在加载
                    val adCount = cachedAds.filter { ad -> ad.adBean.placement == it }.size
                    // Because flatMapConcat finishes each load before the next id is checked, a
                    // repeated id sees ads cached by the earlier load.
                    if (adCount >= maxCacheCount)
                        Logger2.log("广告缓存", "${it}已达到最大缓存数量")
                    else if (!AdLoad.isAvailable(it))
                        Logger2.log("广告缓存", "${it}广告策略已限制展示，不进行预加载")
                    else
                        emit(it)
                }
            }.flatMapConcat { placement ->
                AdLoad.loadAd(activity, placement, true).catch { e ->
                    Logger2.log("广告", "$placement:${e.message}")
                }
            }.catch {
                //加载出错，不发射
            }.collect {
                // Failed results are only logged, never cached.
                if (it !is AdResult.SuccessAdResult) {
                    Logger2.log("广告", "${it.adBean.placement}:${it.msg}")
                } else {
                    cachedAds.add(it)
                    logCache()
                }
            }

        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
