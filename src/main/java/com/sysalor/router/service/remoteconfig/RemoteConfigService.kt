/*
 * Two configuration refreshes: one plain call, and one suspend call for the server's
 * configuration.
 */
package com.sysalor.router.service.remoteconfig

interface RemoteConfigService {
    fun updateFirebaseRemoteConfig()

    suspend fun updateServerRemoteConfig()
}
