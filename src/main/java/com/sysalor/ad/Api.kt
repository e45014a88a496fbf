/*
 * Routes a list of ad configurations to an ad network handler, picked by the first entry's
 * advertiser string, and returns that handler's result flow. load first checks the global enabled
 * flag and the list itself. If either check fails, or no handler matches, it returns a one-item
 * flow holding an EmptyAdResult with code 2. Otherwise it wraps the handler's loadAds flow so that
 * AdConfigure.instance.release() runs at start, at completion and on error, each time only while
 * the collecting coroutine is still active.
 */
package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdHandler
import com.sysalor.ad.admob.AdMobLoader
import com.sysalor.ad.max.MaxAdHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import logging.AdLogger

class Api {
    fun emptyResultFlow(msg: String): Flow<AdResult.EmptyAdResult> {
        val emptyAdResult = AdResult.EmptyAdResult(AdBean(), 2, msg)
        return flowOf(emptyAdResult)
    }

    fun findManagerForResult(successResult: AdResult.SuccessAdResult): AdHandler? {
        return findManager(successResult.adBean.advertiser)
    }

    /**
     * Matches the advertiser string exactly and builds a new handler on each call, so any other
     * spelling or letter case gives null.
     */
    fun findManager(advertiser: String): AdHandler? {
        return when (advertiser) {
            "admob" -> AdMobLoader()
            "max" -> MaxAdHandler()
            else -> null
        }
    }


    suspend fun load(
        context: Context,
        adBeans: List<AdBean>,
    ): Flow<AdResult> {
        val enabled = AdConfigure.instance.enabled

        if (!enabled) {
            val msg = "广告已全局关闭 AdApiManager.instance.openAd is false"
            AdLogger.log("广告", msg)
            return emptyResultFlow(msg)
        }

        if (adBeans.isEmpty()) {
            val msg = "adBeans 集合为空"
            return emptyResultFlow(msg)
        }

        // Only the first entry picks the handler, but the whole list is passed on, so entries with
        // other advertisers also go to that handler.
        val adBean = adBeans[0]
        val advertiser = adBean.advertiser
        val adHandler = findManager(advertiser)
        if (adHandler == null) {
            val msg = "AdManager is null"
            AdLogger.log("广告", "AdManager 为空，请检查 广告提供商:${adBeans[0].advertiser}")
            return emptyResultFlow(msg)
        }

        return adHandler.loadAds(context, adBeans.toList())
            .onStart {
                if (currentCoroutineContext().isActive) {
                    AdConfigure.instance.release()
                }

            }.onCompletion {
                if (currentCoroutineContext().isActive) {
                    AdConfigure.instance.release()
                }

            }.catch {
                if (currentCoroutineContext().isActive) {

                    AdConfigure.instance.release()
                }

            }
    }


}
