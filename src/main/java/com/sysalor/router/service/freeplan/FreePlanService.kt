package com.sysalor.router.service.freeplan

interface FreePlanService {
    /** Whether the user may send a message now; null when no plan is known. */
    suspend fun availableStatus(): Boolean?
}
