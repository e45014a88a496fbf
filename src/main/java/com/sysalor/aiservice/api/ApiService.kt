package com.sysalor.aiservice.api

import com.sysalor.aiservice.bean.AIServiceBean
import com.sysalor.aiservice.bean.AIServiceUUIDBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The AI service endpoints. Every call takes its full URL (ServiceApis.getUrl).
 */
interface ApiService {

    @FormUrlEncoded
    @POST
    suspend fun getAiServiceUUID(@Url url: String, @FieldMap params: Map<String, String>): AIServiceUUIDBean

    /** Submits a job (multipart form); the answer's data is the key to poll with. */
    @POST
    suspend fun submitService(@Url url: String, @Body body: RequestBody): AIServiceBean

    @GET
    suspend fun getServiceResult(@Url url: String): AIServiceBean

    @FormUrlEncoded
    @POST
    suspend fun uploadAnalysis(
        @Url url: String,
        @Field("token") token: String,
        @Field("packageName") packageName: String,
        @Field("funcId") funcId: String,
        @Field("type") type: String,
    ): AIServiceBean
}
