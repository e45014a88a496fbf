/*
 * Turns AdLoad's result flows into plain callbacks on the main thread. Both load overloads launch
 * into one shared MainScope, and cancelling it on ON_DESTROY ends delivery to every pending
 * callback.
 */
package com.sysalor.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sysalor.ad.adbase.AdResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AdLogger

class AdLoadKt : LifecycleObserver {

    /**
     * Once onDestroy cancels this scope, later load calls start nothing unless a fresh scope is
     * assigned here.
     */
    var scope = MainScope()

    fun load(adPlacementId: String, callback: (AdResult) -> Unit) {
        scope.launch {
            AdLoad.loadAd(adPlacementId = adPlacementId).collect {
                // Results that arrive after the scope was cancelled are dropped
                if (isActive) {
                    callback.invoke(it)
                }
            }
        }
    }

    fun load(adPlacementIds: Array<String>, callback: (AdResult) -> Unit) {
        scope.launch {
            // The spread operator passes the array's elements as AdLoad's vararg placement ids.
            AdLoad.loadAd(adPlacementIds = *adPlacementIds).collect {
                // Results that arrive after the scope was cancelled are dropped
                if (isActive) {
                    callback.invoke(it)
                }
            }
        }
    }

    /**
     * This runs only if this object has been added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AdLogger.log("广告", "AdLoadKt onDestroy")
        scope.cancel()
    }
}
