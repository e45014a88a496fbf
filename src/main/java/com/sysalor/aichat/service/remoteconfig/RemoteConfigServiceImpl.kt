/*
 * Bridges the router's RemoteConfigService to the app's two config sources. The Firebase refresh
 * is a plain call, while the server refresh suspends until AppRemoteConfigs.initialize returns.
 */
package com.sysalor.aichat.service.remoteconfig

import com.google.auto.service.AutoService
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.remote.FirebaseRemoteConfigs
import com.sysalor.router.service.remoteconfig.RemoteConfigService

/** Registered with AutoService (META-INF/services) for RemoteConfigServiceWrap. */
@AutoService(RemoteConfigService::class)
class RemoteConfigServiceImpl : RemoteConfigService {

    override fun updateFirebaseRemoteConfig() {
        FirebaseRemoteConfigs.getInstance4().fetchConfig(5)
    }

    override suspend fun updateServerRemoteConfig() {
        AppRemoteConfigs.getInstance().initialize()
    }
}
