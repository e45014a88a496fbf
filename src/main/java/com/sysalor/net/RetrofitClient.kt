package com.sysalor.net

import com.sysalor.aiservice.AIServiceLib
import com.sysalor.common.BaseContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit with Gson over one shared OkHttp client.
 */
class RetrofitClient private constructor() {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /** An AI service API, based at AIServiceLib.baseUrl. */
    fun <T> getService(service: Class<T>): T = retrofit(AIServiceLib.baseUrl).create(service)

    companion object {
        @JvmField
        val instance = RetrofitClient()

        /** Retrofit for the app's own server at BaseContext.baseUrl. */
        @JvmStatic
        fun getInstance(): Retrofit = instance.retrofit(BaseContext.baseUrl)
    }
}
