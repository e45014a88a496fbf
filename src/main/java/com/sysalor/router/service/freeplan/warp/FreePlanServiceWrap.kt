/*
 * Forwards availableStatus to the first registered FreePlanService, which is looked up lazily,
 * once.
 */
package com.sysalor.router.service.freeplan.warp

import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.freeplan.FreePlanService

object FreePlanServiceWrap {

    private val service: FreePlanService? by lazy {
        AutoServiceUtil.load(FreePlanService::class.java)
    }

    /**
     * Null both when no service is registered and when the service knows no plan.
     */
    suspend fun availableStatus(): Boolean? = service?.availableStatus()
}
