/*
 * Works like a multi-purpose callback: kind and two captured values pick the work for each
 * interface method. It can report paid revenue for an interstitial or an AdView, run Uploader.d in
 * a critical section, or forward one- and two-argument events to a_2. It also acts as a completion
 * listener for EnhancedIntentService and as a continuation for FcmBroadcastProcessor or
 * ConfigFetchHandler. Each branch casts first and second to its own types, so a mismatch throws
 * ClassCastException.
 */
package com.applovin.exoplayer2.a

import android.content.Context
import android.content.Intent
import app.ads2.AdRevenueLogger
import app.session.SessionListener
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.an
import com.sysalor.ad.adbase.AdResult
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.util.Date

class z_2(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val kind: Int,
) : com.applovin.exoplayer2.l.p_2.b_2,
    com.applovin.exoplayer2.l.p_2.a_2,
    OnPaidEventListener,
    SessionListener,
    SynchronizationGuard.CriticalSection<Any?>,
    OnCompleteListener<Void>,
    Continuation<Any?, Any?> {

    override fun onPaidEvent(value: AdValue) {
        // Kind 5 treats first as an InterstitialAd; any other kind treats it as an AdView. Both
        // paths report the same fields.
        if (kind == 5) {
            val interstitialAd = first as InterstitialAd
            val adResult = second as AdResult.SuccessAdResult
            //广告数据上报 start
            val responseInfo: ResponseInfo = interstitialAd.responseInfo
            val placementId = adResult.adBean.placement
            AdRevenueLogger.logAdRevenue(value, responseInfo, placementId)
            //广告数据上报 end
        } else {
            val adView = first as AdView
            val adResult = second as AdResult.SuccessAdResult
            //广告数据上报 start
            val responseInfo: ResponseInfo = adView.responseInfo
            val placementId = adResult.adBean.placement
            AdRevenueLogger.logAdRevenue(value, responseInfo, placementId)
            //广告数据上报 end
        }
    }

    override fun execute(): Any? {
        // Ignores kind, so first and second must always be an Uploader and a TransportContext when
        // this runs.
        return Uploader.d(first as Uploader, second as TransportContext)
    }

    override fun invoke(p1: Any?) {
        // Kinds 1, 2 and 3 choose V, x and v. Every other kind, including 0, goes to h0 with
        // com.applovin.exoplayer2.h.m_2 as second.
        when (kind) {
            1 -> a_2.V(
                first as b_2.a_2, second as ac,
                p1 as b_2
            )
            2 -> a_2.x(first as b_2.a_2, second as Exception, p1 as b_2)
            3 -> a_2.v(
                first as b_2.a_2, second as com.applovin.exoplayer2.m.o_2,
                p1 as b_2
            )
            else -> a_2.h0(
                first as b_2.a_2,
                second as com.applovin.exoplayer2.h.m_2, p1 as b_2
            )
        }
    }

    override fun invoke(p1: Any?, p2: com.applovin.exoplayer2.l.m_2) {
        // The two-argument form ignores kind, casts first to a_2 rather than b_2.a_2, and passes
        // p2 on unchanged.
        a_2.M(first as a_2, second as an, p1 as b_2, p2)
    }

    override fun onComplete(task: Task<Void>) {
        // Ignores kind and passes the service, the intent and the finished task on.
        EnhancedIntentService.a(
            first as EnhancedIntentService, second as Intent, task
        )
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 10 expects a Context and an Intent; any other kind expects a ConfigFetchHandler and
        // a Date. Either way, the continuation's result is whatever the called function returns.
        return if (kind == 10) FcmBroadcastProcessor.d(
            first as Context,
            second as Intent, task
        )
        else ConfigFetchHandler.c(first as ConfigFetchHandler, second as Date, task)
    }
}
