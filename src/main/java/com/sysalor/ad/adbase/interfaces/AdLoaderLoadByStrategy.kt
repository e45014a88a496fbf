/*
 * Turns a callback-based ad request into one suspend call. A callbackFlow registers a callback on
 * the request, starts the load and emits its result. A failure is logged and thrown as
 * AdLoadFailException, which makes retryWhen rerun the whole flow, so the load runs again until
 * the retries are spent. first() then returns the first success or rethrows the failure.
 */
package com.sysalor.ad.adbase.interfaces

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.exception.AdLoadFailException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import logging.AdLogger
import adloader.AdLoader2 as AdRequest

suspend fun loadByStrategy(
    adBean: AdBean,
    request: AdRequest,
    context: Context
): AdResult {
    return callbackFlow {
        val callback = object : AdResultCallback {
            override fun onResult(adResult: AdResult) {
                if (isActive) {
                    trySend(adResult)
                }
                // Clearing the callback after the first result keeps later results from this
                // request out of a flow that may already be closed.
                request.callback = null
            }
        }
        request.callback = callback
        request.load(context, adBean)
        // awaitClose keeps the flow open until first() cancels it after one value, then unhooks
        // the callback.
        awaitClose {
            request.callback = null
        }
    }.onEach { result ->
        AdConfigure.getInstance().release()
        if (result is AdResult.FailAdResult) {
            AdLogger.error("广告", "-------------------------------------------------------------------")
            AdLogger.error("广告", "广告加载失败")
            AdLogger.error("广告", "广告商:${result.adBean.advertiser}")
            AdLogger.error("广告", "广告位:${result.adBean.placement}")
            AdLogger.error("广告", "广告ID:${result.adBean.id}")
            AdLogger.error("广告", "广告类型:${result.adBean.adType}")
            AdLogger.error("广告", "错误信息:${result.msg}")
            AdLogger.error("广告", "-------------------------------------------------------------------")

            //抛出异常
            throw AdLoadFailException()
        }
    }.onStart {
        if (coroutineContext.isActive) {
            AdConfigure.getInstance().release()

            AdLogger.debug("广告", "开始加载:${adBean.placement}广告")
        }
    }.retryWhen { cause, attempt ->
        // retry(n) takes no n of 0, the unit that has its one load only
        if (attempt >= adBean.numberOfRetries) return@retryWhen false
        AdLogger.error("广告", "广告进入retry重试")
        cause is AdLoadFailException
    }.first()
}
