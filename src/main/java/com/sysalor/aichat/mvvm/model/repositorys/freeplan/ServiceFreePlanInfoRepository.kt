package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import app.logging.Logs
import com.sysalor.aichat.mvvm.model.bean.freeplan.AddIncentiveBean
import com.sysalor.aichat.mvvm.model.bean.freeplan.ServiceFreePlanInfo
import com.sysalor.common.util.AppUtil
import com.sysalor.net.RetrofitClient

/**
 * The user's plan as the free-plan server counts it. Every call answers null (or false) when the
 * server can't be reached or refuses.
 */
class ServiceFreePlanInfoRepository private constructor() {

    private fun api() = RetrofitClient.getInstance().create(FreePlanApi::class.java)

    suspend fun getFreePlanInfo(): ServiceFreePlanInfo? = try {
        api().getFreePlanInfo(AppUtil.userId).takeIf { it.status == "success" }
    } catch (e: Exception) {
        Logs.tag("FreePlan").debugFormat("getFreePlanInfo failed: $e")
        null
    }

    /** Claims id (a number of messages) for the current period; status "success" when granted. */
    suspend fun claimIncentive(id: String): AddIncentiveBean? = try {
        api().claimIncentive(AppUtil.userId, id)
    } catch (e: Exception) {
        Logs.tag("FreePlan").debugFormat("claimIncentive failed: $e")
        null
    }

    /** True when the server took the usage records. */
    suspend fun uploadUsageRecords(recordTimes: List<Long>): Boolean = try {
        api().uploadUsageRecord(AppUtil.userId, recordTimes)
        true
    } catch (e: Exception) {
        Logs.tag("FreePlan").debugFormat("uploadUsageRecord failed: $e")
        false
    }

    companion object {
        private val repository by lazy { ServiceFreePlanInfoRepository() }

        fun getInstance(): ServiceFreePlanInfoRepository = repository
    }
}
