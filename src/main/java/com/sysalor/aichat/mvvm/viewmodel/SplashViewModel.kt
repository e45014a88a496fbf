/*
 * Starts splash-time background work and decides whether to show the VIP promotion. init fires
 * three independent coroutines that run in no set order, and no caller waits for them. The
 * promotion check depends on VIP status, today's launch count and which guide products are
 * registered.
 */
package com.sysalor.aichat.mvvm.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel

import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PaymentProductRegistry
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aiservice.AIServiceLib

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    fun init() {
        // 初始化当天次数
        GlobalScope.launch {
            AppDataInfoManager.instance.initTodayInfo()
        }

        // 闪屏页配置处理
        GlobalScope.launch {
            SplashRepository.getInstance().fetchSplashConfig()
            // Caching runs only after the fetch returns, because both steps share one coroutine.
            SplashRepository.getInstance().cacheSplashConfig()
        }

        // AiService上报处理
        GlobalScope.launch {
            AIServiceLib.updateAiServiceUUID()
        }
    }

    suspend fun isShowPropagandaVip(): Boolean {
        // VIP users never see the promotion.
        if (App.instance.vip) {
            return false
        }
        val appDataInfo = AppDataInfoManager.instance.getTodayData()
        Log.e("=>>>today", "===${appDataInfo?.launchCount}")
        // The products are checked when today has no record or launchCount is above zero. A count
        // of 0 skips them and returns false.
        if (appDataInfo == null || appDataInfo.launchCount > 0) {
            // Either guide product being registered is enough to return true.
            if (PaymentProductRegistry.getInstance().findProduct("first_open_guide_app_pay_id") != null) {
                return true
            }
            if (PaymentProductRegistry.getInstance().findProduct("first_open_guide_app_nofree_pay_id") != null) {
                return true
            }
        }
        return false
    }
}
