/*
 * Relays ad lifecycle broadcasts to a single AdCallbackListener. Factory.register builds a
 * receiver, stores a caller-chosen prefix in action, and registers it for nine actions, each made
 * of that prefix plus a fixed suffix. onReceive then matches incoming actions against the same
 * prefixed names. The listener is assigned after registration, and broadcasts that arrive while it
 * is null are dropped.
 */
package app.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import logging.AdLogger as Logger2
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdCallbackListener

class AdActionReceiver : BroadcastReceiver() {
    /**
     * Prefix shared by every action this receiver matches. register sets it to the same value used
     * to build the IntentFilter, so the matching in onReceive and the registration stay in step.
     */
    var action = ""

    var listener: AdCallbackListener? = null

    /**
     * Only the show, close, rewarded and time-over actions reach the listener, and the other
     * matched actions do nothing. Any exception is printed and logged instead of propagating.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            when (intent?.action) {
                action + ".com.sysalor.ad.onAdShow" -> {
                    // A missing extra, or one that is not an AdBean, yields a new empty AdBean, so
                    // onAdShow always receives a non-null bean.
                    val adBean =
                        intent?.getSerializableExtra("ad_bean") as? AdBean
                            ?: AdBean()

                    listener?.let { listener ->
                        listener.onAdShow(adBean)
                    }
                }

                action + ".com.sysalor.ad.onAdClose" -> {
                    listener?.let { listener ->
                        listener.onAdClose()
                    }
                }
                action + ".com.sysalor.ad.onAdClick" -> {

                }

                action + ".com.sysalor.ad.onAdLoaded" -> {

                }

                action + ".com.sysalor.ad.onAdRewarded" -> {
                    listener?.let { listener ->
                        listener.onAdRewarded()
                    }
                }

                action + ".com.sysalor.ad.onAdLoadedFail" -> {

                }
                action + ".com.sysalor.ad.onAdDisLike" -> {

                }
                action + ".com.sysalor.ad.onAdSkip" -> {

                }
                // Time-over is reported through the listener's load-failure callback, which is
                // itself nullable and is skipped when unset.
                action + ".com.sysalor.ad.onTimeOver" -> {
                    listener?.let { listener ->
                        listener.onAdLoadedFailListener?.invoke()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.log("广告", "广告-crash:${Unit}")
        }
    }


    companion object Factory {
        fun register(contextWrapper: ContextWrapper, action: String): AdActionReceiver {
            val adActionReceiver = AdActionReceiver()
            adActionReceiver.action = action
            val it = IntentFilter().apply {
                this.addAction(action + ".com.sysalor.ad.onAdShow")
                this.addAction(action + ".com.sysalor.ad.onAdClose")
                this.addAction(action + ".com.sysalor.ad.onAdClick")
                this.addAction(action + ".com.sysalor.ad.onAdLoaded")
                this.addAction(action + ".com.sysalor.ad.onAdRewarded")
                this.addAction(action + ".com.sysalor.ad.onAdLoadedFail")
                this.addAction(action + ".com.sysalor.ad.onAdDisLike")
                this.addAction(action + ".com.sysalor.ad.onAdSkip")
                this.addAction(action + ".com.sysalor.ad.onTimeOver")
            }
            // From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts
            // sent by other apps are not delivered to it. Older versions use the two-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                contextWrapper.registerReceiver(adActionReceiver, it, Context.RECEIVER_NOT_EXPORTED)
            } else {
                contextWrapper.registerReceiver(adActionReceiver, it)
            }
            return adActionReceiver
        }
    }
}
