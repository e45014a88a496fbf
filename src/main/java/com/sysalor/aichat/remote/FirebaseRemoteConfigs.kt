/*
 * Runs Firebase Remote Config fetch-and-activate with a countdown of retries. On success it starts
 * free-plan and billing refreshes in the background. fetchConfig(5) logs its first request and, on
 * each failure, calls itself with one less, so it makes at most five attempts. Each success calls
 * the companion initialize().
 */
package com.sysalor.aichat.remote

import android.util.ArrayMap
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FirebaseRemoteConfigs {

    companion object{

        /**
         * Reached only through getInstance4().
         */
        private val instance: FirebaseRemoteConfigs by lazy(mode= LazyThreadSafetyMode.SYNCHRONIZED){
            FirebaseRemoteConfigs()
        }

        fun getInstance4(): FirebaseRemoteConfigs {
            return instance
        }

        fun initialize(){
            analysis(App.getInstance(), "Firebase_请求成功")
            GlobalScope.launch {
                // The free plan is fetched only when a user id exists, while the billing refresh
                // runs either way.
                if(!AppUtil.userId.isNullOrEmpty()) {
                    FreePlanRepository.getInstance().fetchFreePlan()
                }

                BillingManager.billingClient?.fetchActive()
            }
        }
    }

    /**
     * 失败时重试
     * retryType大于0有效
     */
    fun fetchConfig(retryType:Int){

        if (retryType <= 0) return

        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        mFirebaseRemoteConfig.setDefaultsAsync(ArrayMap<String, Any>())

        val task = mFirebaseRemoteConfig.fetchAndActivate()
        // Only an attempt made with a count of 5 logs a request event. Counts 1 to 4 do nothing
        // extra.
        when(retryType){
            5 -> {
                analysis(App.getInstance(), "Firebase_策略请求")
            }
            1, 2, 3, 4 -> {

            }
        }

        //获取成功
        task.addOnSuccessListener {
            initialize()
        }
        task.addOnFailureListener {
            // Counts down 5→4→…→1, and the call with 0 returns at the guard above.
            fetchConfig(retryType - 1)
        }
    }
}
