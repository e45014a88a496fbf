package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import app.data.room.FreePlanDao
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.vip.FreePlanStrategy
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.remote.AppRemoteConfigs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The free-message plan: free_count messages a day or a week (remote free_plan_chatjoy) plus the
 * messages earned by rewards, invites and purchases, less those used. A period starts when the
 * plan is first needed after the last one ended, from nothing used and nothing earned. The
 * free-plan server keeps the user's counts for its own period too, and credits and uses go to it.
 */
class FreePlanRepository private constructor() {

    val dao: FreePlanDao = AppDatabase.getInstance(App.instance).getLocalFreePlanDao()

    /** Every read-change-write of the plan row holds this. */
    private val lock = Mutex()

    /** The plan of the current period; null while no remote plan has ever been had. */
    suspend fun loadFreePlan(): LocalFreePlanInfo? = lock.withLock { currentPlan() }

    suspend fun getLocalFreePlanInfo(): LocalFreePlanInfo? = loadFreePlan()

    /**
     * The current plan with the server's counts. The server's period wins while it runs, so a plan
     * lost here gets its period and counts back; where this plan started within the server's
     * period, the larger counts stay, as uses and credits not yet sent are only here.
     */
    suspend fun fetchFreePlan(): LocalFreePlanInfo? = lock.withLock {
        val plan = currentPlan() ?: return@withLock null
        val info = ServiceFreePlanInfoRepository.getInstance().getFreePlanInfo() ?: return@withLock plan
        val end = info.startTime + periodOf(plan.isWeek)
        if (System.currentTimeMillis() >= end) return@withLock plan
        val keepLocal = info.startTime <= plan.planStartDate
        val synced = plan.copy(
            planStartDate = info.startTime,
            planEndDate = end,
            excitationNumber = if (keepLocal) maxOf(plan.excitationNumber, info.excitationNumber) else info.excitationNumber,
            useCount = if (keepLocal) maxOf(plan.useCount, info.imgNumber) else info.imgNumber
        )
        if (synced != plan) dao.insert(synced)
        synced
    }

    suspend fun update() = fetchFreePlan()

    suspend fun refresh() = fetchFreePlan()

    suspend fun updateFreePlanData() = fetchFreePlan()

    /** Messages earned by a rewarded ad. */
    suspend fun addRewardCount(count: Int) = credit(count)

    /** Messages earned by inviting friends. */
    suspend fun addFreeTimes(count: Int) = credit(count)

    /** Spends one message of the current period. */
    suspend fun consume() {
        lock.withLock {
            val plan = currentPlan() ?: return
            plan.useCount++
            dao.insert(plan)
        }
        UsageRecordRepository.instance.addRecord()
    }

    /** Drops the local plan and takes it again from the remote config and the server. */
    suspend fun resetFreePlan(): LocalFreePlanInfo? {
        lock.withLock { withContext(Dispatchers.IO) { dao.clear() } }
        return fetchFreePlan()
    }

    /** Credits go to the current period, here and on the server; without a plan there is none. */
    private suspend fun credit(count: Int) {
        if (count <= 0) return
        lock.withLock {
            val plan = currentPlan() ?: return
            plan.excitationNumber += count
            dao.insert(plan)
        }
        ServiceFreePlanInfoRepository.getInstance().claimIncentive(count.toString())
    }

    /**
     * The stored plan, or a new period when there is none, its period has ended or the remote plan
     * changed between daily and weekly. The remote count applies at once; offline the stored plan
     * goes on with its own kind and count.
     */
    private suspend fun currentPlan(): LocalFreePlanInfo? {
        val strategy = AppRemoteConfigs.getInstance().getObjectConfig(FreePlanStrategy::class.java)
        val stored = dao.getFreePlanInfo()
        val isWeek = strategy?.is_week ?: stored?.isWeek ?: return null
        val now = System.currentTimeMillis()
        val plan = if (stored == null || stored.isWeek != isWeek || now !in stored.planStartDate until stored.planEndDate) {
            // One row: a new plan takes the stored plan's id, or 1.
            LocalFreePlanInfo(
                id = stored?.id ?: 1,
                isWeek = isWeek,
                planStartDate = now,
                planEndDate = now + periodOf(isWeek)
            )
        } else {
            stored.copy()
        }
        plan.freeCount = strategy?.free_count ?: stored?.freeCount ?: 0
        if (plan != stored) {
            dao.insert(plan)
        }
        return plan
    }

    private fun periodOf(isWeek: Boolean) = if (isWeek) WEEK else DAY

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L
        private const val WEEK = 7 * DAY

        @get:JvmName("lazyInstance")
        val instance by lazy { FreePlanRepository() }

        fun getInstance(): FreePlanRepository = instance
    }
}
