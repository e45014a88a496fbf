package com.sysalor.aichat.mvvm.viewmodel

import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.UsageRecordRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FreePlanViewModel(
    private val freePlanRepository: FreePlanRepository
) {

    suspend fun excitationHasNotifyUsers(): Boolean {
        val localFreePlanInfo = freePlanRepository.getLocalFreePlanInfo()
        // With no local free-plan info, users count as already notified.
        return localFreePlanInfo?.excitationHasNotifyUsers ?: true
    }

    /**
     * 当前用户是否有本地使用记录
     */
    suspend fun hasLocalUsedRecord(): Boolean {
        return UsageRecordRepository.instance.getUsageRecords().isNotEmpty()
    }

    fun updateFreePlan() {
        // Returns at once; the update runs on, unbound to this object's lifetime.
        GlobalScope.launch {
            FreePlanRepository.instance.updateFreePlanData()
        }
    }
}
