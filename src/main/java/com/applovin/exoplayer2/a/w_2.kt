/*
 * One callback object whose kind and two captured values decide what each interface method does.
 * It can collect billing results into a shared list and counter, report paid ad revenue for a
 * rewarded or native ad, run an Uploader step in a critical section, or forward an event to a
 * function in a_2. Each branch casts first and second to what it needs, so values that do not
 * match the kind throw ClassCastException.
 */
package com.applovin.exoplayer2.a

import app.ads2.AdRevenueLogger
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.sysalor.ad.adbase.AdResult
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref

class w_2(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val kind: Int,
) : com.applovin.exoplayer2.l.p_2.a_2,
    OnPaidEventListener,
    com.android.billingclient.api.m_2,
    SynchronizationGuard.CriticalSection<Any?> {

    override fun b(billingResult: com.android.billingclient.api.f_2, list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        val ogList = first as ArrayList<Any?>
        val asyncNum = second as Ref.IntRef
        // Items are added only when billingResult.a is 0 and the list is non-empty; other results
        // add nothing.
        if (billingResult.a == 0 && list.isNotEmpty()) {
            ogList.addAll(list)
        }
        // The counter rises on every call, success or not. For example, three calls with one
        // failure leave it at 3, while the list holds only the other two calls' items.
        asyncNum.element++
    }

    override fun onPaidEvent(value: AdValue) {
        // Kind 5 treats first as a RewardedAd; every other kind treats it as a NativeAd. Both
        // paths send the same value, response info and placement.
        if (kind == 5) {
            val rewardedAd = first as RewardedAd
            val adResult = second as AdResult.SuccessAdResult
            //广告数据上报 start
            val responseInfo: ResponseInfo = rewardedAd.responseInfo
            val placementId = adResult.adBean.placement
            AdRevenueLogger.logAdRevenue(value, responseInfo, placementId)
            //广告数据上报 end
        } else {
            val nativeAd = first as NativeAd
            val adResult = second as AdResult.SuccessAdResult
            //广告数据上报 start
            val responseInfo: ResponseInfo = nativeAd.responseInfo
            val placementId = adResult.adBean.placement
            AdRevenueLogger.logAdRevenue(value, responseInfo, placementId)
            //广告数据上报 end
        }
    }

    override fun execute(): Any? {
        // Kind 8 expects a TransportContext as second; any other kind expects an Iterable.
        return if (kind == 8) Uploader.b(
            first as Uploader,
            second as TransportContext
        )
        else Uploader.g(first as Uploader, second as Iterable<*>)
    }

    override fun invoke(p1: Any?) {
        // Kinds 0 to 3 each pick a function and a type for second. Every other kind, including 5
        // and 8, falls to a_2.u with an.a_2.
        when (kind) {
            0 -> a_2.g0(
                first as b_2.a_2, second as ak,
                p1 as b_2
            )
            1 -> a_2.T(
                first as b_2.a_2, second as Exception,
                p1 as b_2
            )
            2 -> a_2.d0(
                first as b_2.a_2,
                second as com.applovin.exoplayer2.g.a_2, p1 as b_2
            )
            3 -> a_2.k(first as b_2.a_2, second as am, p1 as b_2)
            else -> a_2.u(first as b_2.a_2, second as an.a_2, p1 as b_2)
        }
    }
}
