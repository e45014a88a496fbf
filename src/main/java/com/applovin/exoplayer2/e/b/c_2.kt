/*
 * Routes callbacks from many interfaces through one object. Each override casts the stored target
 * d to the type it expects and hands the call on to it. The accept, onActivityResult and
 * onItemClick overrides also branch on the kind c to choose the target type and handler. The two
 * constructor fields are the only state and are fixed at construction, so an instance works only
 * when d has the type that the called override and kind c expect. A mismatch shows up as a
 * ClassCastException at the first call, not at construction.
 */
package com.applovin.exoplayer2.e.b

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultCallback

import callback.ValueConsumer

import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.e.p_2
import com.applovin.exoplayer2.h.s_2
import com.applovin.exoplayer2.h.u_2
import com.applovin.exoplayer2.i.d_2
import com.applovin.exoplayer2.i.k_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.sysalor.ad.AdConfigure
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.CropActivity
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GalleryFolderFragment
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GalleryImageFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipSubInfoPlanBFragment
import com.sysalor.common.exception.manager.ExceptionManager
import com.sysalor.router.launcher.BaseActivityResultLauncher
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tbruyelle.rxpermissions2.Permission

import java.lang.ref.Reference

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

import permission.PermissionGrantedCallback

// Shared callback whose behaviour depends on the kind [c] and the target [d].
class c_2(@JvmField val d: Any, @JvmField val c: Int) : com.applovin.exoplayer2.e.a_2.d_2, s_2.a_2, i_2.a_2, OnUserEarnedRewardListener, OnItemClickListener, ActivityResultCallback<Any?>, ValueConsumer, OnLoadMoreListener, AnalyticsEventLogger, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Void?, Any?>, EventListener.Factory {
    /**
     * Three branches by kind: 6 delivers a loaded folder list, 9 delivers a granted permission,
     * and any other kind, for example 0 or 7, treats d as an ExceptionManager and closes out the
     * app.
     */
    override fun accept(value: Any?) {
        when (c) {
            // The value is cast to a nullable list with unknown element type, so a null result
            // reaches the fragment instead of failing the cast.
            6 -> GalleryFolderFragment.onFoldersLoaded(d as GalleryFolderFragment, value as List<*>?)
            9 -> (d as PermissionGrantedCallback).onGranted(value as Permission?)
            else -> {
                val exceptionManager = d as ExceptionManager
                value as Throwable?
                // Close the current activity, or end the process when none is known
                val activity: Activity? = synchronized(exceptionManager.lock) {
                    // The reference is read under the manager's lock, so this read is ordered with
                    // other code holding that lock. The reference may be absent or already
                    // cleared, and both cases give a null activity.
                    val reference: Reference<*>? = exceptionManager.activityReference
                    if (reference != null) reference.get() as Activity? else null
                }
                if (activity == null) {
                    // System.exit does not return normally, so nothing after this branch runs in
                    // that case.
                    System.exit(0)
                } else {
                    // Calling finish only asks the activity to close; control comes back here and
                    // the method ends.
                    activity.finish()
                }
            }
        }
    }

    /**
     * Kind 5 feeds a picked image Uri to the crop screen; any other kind treats d as a launcher
     * and relays the result to the callback it currently holds.
     */
    override fun onActivityResult(uri: Any?) {
        when (c) {
            5 -> CropActivity.onGalleryResult(d as CropActivity, uri as Uri?)
            else -> {
                val launcher = d as BaseActivityResultLauncher<Any?>
                val callback = launcher.callback
                if (callback != null) {
                    // When no callback is registered, the result is dropped.
                    callback.onActivityResult(uri)
                }
                // Clearing the callback after each relayed result makes it one-shot: a second
                // result with no new registration finds null and is dropped instead of reaching
                // the old callback.
                launcher.callback = null
            }
        }
    }

    /**
     * The ad's own listener hears of the reward first, then the app-wide listener from the
     * AdConfigure singleton if one is set; rewardItem itself is not passed on.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val adListener = d as com.sysalor.ad.adbase.interfaces.AdListener
        adListener.onAdRewarded()
        val globalAdListener = AdConfigure.Companion.getInstance().globalAdListener
        if (globalAdListener != null) {
            globalAdListener.onAdRewarded()
        }
    }

    /**
     * Each new OkHttp Call gets its listener from Util.b, given d and that call.
     */
    override fun create(call: Call): EventListener {
        return Util.b(d as EventListener, call)
    }

    /**
     * A new extractor is requested from u_2.a_2.b with d on each call; nothing is cached here.
     */
    override fun createProgressiveMediaExtractor(): s_2 {
        return u_2.a_2.b(d as l_2)
    }

    /**
     * Hands the deferred provider, together with the proxy held in d, to that proxy class's static
     * entry point.
     */
    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.a(d as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    /**
     * Event name and extras pass unchanged, nulls included, along with the proxy in d.
     */
    override fun logEvent(str: String?, bundle: Bundle?) {
        AnalyticsDeferredProxy.b(d as AnalyticsDeferredProxy, str, bundle)
    }

    /**
     * Kind 4 routes the click to the chat screen; any other kind sends it to the subscription-plan
     * fragment, with adapter, view and position passed as given.
     */
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (c) {
            4 -> ChatActivity.onRecyclerItemClick(d as ChatActivity, baseQuickAdapter, view, position)
            else -> VipSubInfoPlanBFragment.onProductItemClick(d as VipSubInfoPlanBFragment, baseQuickAdapter, view, position)
        }
    }

    /**
     * Each load-more request goes to the gallery image fragment in d, with no kind check.
     */
    override fun onLoadMore() {
        GalleryImageFragment.onLoadMoreImages(d as GalleryImageFragment)
    }

    /**
     * The buffer arrives typed as i_2 and is cast to k_2, so any buffer not of type k_2 fails the
     * cast before d sees it.
     */
    override fun releaseOutputBuffer(buffer: i_2) {
        (d as d_2).a(buffer as k_2)
    }

    /**
     * Success continuation: the earlier task's Void result and the config instance in d go to
     * FirebaseRemoteConfig.f, and the task it returns becomes the next link in the chain.
     */
    override fun then(result: Void?): Task<Any?> {
        return FirebaseRemoteConfig.f(d as FirebaseRemoteConfig, result)
    }

    /**
     * Runs when the earlier task completes, whether it succeeded or failed; d and the finished
     * task go to Utils.b, and its return value becomes the result of the continued task.
     */
    override fun then(task: Task<Any?>): Any? {
        return Utils.b(d as TaskCompletionSource<Any?>, task)
    }

    /**
     * Passes the microsecond timestamp to the p_2 object in d and returns its answer as is.
     */
    override fun timeUsToTargetTime(timeUs: Long) : Long {
        return (d as p_2).a(timeUs)
    }
}
