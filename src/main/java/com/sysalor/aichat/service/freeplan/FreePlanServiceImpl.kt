package com.sysalor.aichat.service.freeplan

import com.google.auto.service.AutoService
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.router.service.freeplan.FreePlanService

/** Registered with AutoService (META-INF/services) for FreePlanServiceWrap. */
@AutoService(FreePlanService::class)
class FreePlanServiceImpl : FreePlanService {

    /** VIP users may always send; others while their plan has a message left. */
    override suspend fun availableStatus(): Boolean? {
        if (App.getInstance().isVip) return true
        return FreePlanRepository.getInstance().loadFreePlan()?.let { it.availableCount() > 0 }
    }
}
