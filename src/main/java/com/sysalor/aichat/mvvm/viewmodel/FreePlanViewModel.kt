/*
 * Gives screens the free-message quota by passing each call to a FreePlanRepository. Reads load
 * the stored plan, consume spends one message for non-VIP users, and back or updateFreePlan
 * refresh the plan through the repository.
 */
package com.sysalor.aichat.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.UsageRecordRepository
import com.sysalor.aichat.remote.AppRemoteConfigs

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Uses the shared repository instance when no repository is passed in.
 */
class FreePlanViewModel(
    private val freePlanRepository: FreePlanRepository = FreePlanRepository.getInstance()
) : ViewModel() {

    val repository: FreePlanRepository get() = freePlanRepository

    /** A reply spends one free message; VIP users have no quota. */
    suspend fun consume() {
        if (!App.getInstance().isVip) freePlanRepository.consume()
    }

    suspend fun getFreePlanInfo(): LocalFreePlanInfo? = freePlanRepository.loadFreePlan()

    suspend fun getLocalInfo(): LocalFreePlanInfo? = freePlanRepository.loadFreePlan()

    suspend fun loadFreePlanInfo(): LocalFreePlanInfo? = freePlanRepository.loadFreePlan()

    /** Asks again after the chat found no plan: a plan needs the remote config first. */
    suspend fun back() {
        // The remote config is initialized only when no plan is stored yet. The fetch runs in both
        // cases.
        if (freePlanRepository.loadFreePlan() == null) AppRemoteConfigs.getInstance().initialize()
        freePlanRepository.fetchFreePlan()
    }

    suspend fun excitationHasNotifyUsers(): Boolean {
        val localFreePlanInfo = freePlanRepository.getLocalFreePlanInfo()
        // With no local plan info the answer is true, so a missing plan reads as users already
        // notified.
        return localFreePlanInfo?.excitationHasNotifyUsers ?: true
    }

    /**
     * 当前用户是否有本地使用记录
     */
    suspend fun hasLocalUsedRecord(): Boolean {
        return UsageRecordRepository.instance.getUsageRecords().isNotEmpty()
    }

    fun updateFreePlan() {
        // This runs in GlobalScope, so the update keeps going after this ViewModel is cleared, and
        // no caller waits for it.
        GlobalScope.launch {
            FreePlanRepository.instance.updateFreePlanData()
        }
    }
}
