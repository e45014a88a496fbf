/*
 * Suspends the caller while the shared FreePlanRepository instance loads the free plan.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository

/**
 * ChatActivity 的扩展函数
 */
private suspend fun ChatActivity.loadFreePlan() {
    freePlanViewModel
    FreePlanRepository.getInstance().loadFreePlan()
}
