package com.sysalor.aichat.mvvm.model.repositorys.splash

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.R
import billing.BillingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashRepository {

    companion object {
        @get:JvmName("currentInstance")
        var instance: SplashRepository? = null

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * building an instance.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: SplashRepository().apply { instance = this }
        }
    }

    fun getSplashTexts(): List<String> {
        return listOf(
            App.getInstance().resources.getString(R.string.p825),
            App.getInstance().resources.getString(R.string.p826),
        )
    }

    /**
     * 更新免费计划内容
     */
    suspend fun updateFreePlanConfig() {
        withContext(Dispatchers.IO) {
            FreePlanRepository.getInstance().update()
        }
    }

    suspend fun updateRemoteConfig() = withContext(Dispatchers.IO) {
        AppRemoteConfigs.getInstance().initialize()
    }

    suspend fun updateVipConfig() = withContext(Dispatchers.IO) {
        // No billing client counts as no purchases
        val hasPurchases = BillingManager.billingClient?.hasPurchases() ?: false
        // The VIP flag is overwritten on every call, so a missing billing client clears any
        // earlier VIP status instead of keeping it.
        App.getInstance().setVip(hasPurchases)
        hasPurchases
    }

    /**
     * 闪屏页配置: the remote config and the free plan, fetched on each start.
     */
    suspend fun fetchSplashConfig() {
        updateRemoteConfig()
        updateFreePlanConfig()
    }

    /**
     * Keeps the purchase state read by the splash and home screens in App.
     */
    suspend fun cacheSplashConfig() {
        updateVipConfig()
    }

    /**
     * 请求开关: true (a VIP user) sends a returning user home without the open-app ad.
     */
    suspend fun requestSwitchTab(): Boolean = updateVipConfig()
}
