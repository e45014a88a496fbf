package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import com.sysalor.aichat.mvvm.model.bean.freeplan.AddIncentiveBean
import com.sysalor.aichat.mvvm.model.bean.freeplan.ServiceFreePlanInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The free-plan server, on the app's server (BaseContext.baseUrl). It keeps each user's counts for
 * the user's current plan period.
 */
interface FreePlanApi {
    @FormUrlEncoded
    @POST("freePlan/getFreePlanInfo")
    suspend fun getFreePlanInfo(@Field("userId") userId: String): ServiceFreePlanInfo

    /** id: the number of messages the incentive gives. */
    @FormUrlEncoded
    @POST("freePlan/claimIncentive")
    suspend fun claimIncentive(@Field("userId") userId: String, @Field("id") id: String): AddIncentiveBean

    /** One recordTime field per message used; a refusal throws. */
    @FormUrlEncoded
    @POST("freePlan/uploadUsageRecord")
    suspend fun uploadUsageRecord(@Field("userId") userId: String, @Field("recordTime") recordTimes: List<Long>)
}
