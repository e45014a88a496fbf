/*
 * Forwards remote-config refreshes to a lazily loaded RemoteConfigService and does nothing when
 * none is loaded.
 */
package com.sysalor.router.service.remoteconfig.wrap

import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.remoteconfig.RemoteConfigService

object RemoteConfigServiceWrap {
    private val service: RemoteConfigService? by lazy {
        AutoServiceUtil.load(RemoteConfigService::class.java)
    }

    fun updateFirebaseRemoteConfig() {
        service?.updateFirebaseRemoteConfig()
    }

    /**
     * Must be called from a coroutine; it forwards to updateServerRemoteConfig, not a method named
     * for energy.
     */
    suspend fun updateEnergyRemoteConfig() {
        service?.updateServerRemoteConfig()
    }
}
