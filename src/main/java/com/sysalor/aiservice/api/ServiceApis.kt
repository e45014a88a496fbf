/*
 * Makes the AI service's network calls through the shared Retrofit ApiService, with most URLs
 * built from AIServiceLib.baseUrl. getServiceResultByKey polls a task's result, updateServiceUUID
 * refreshes the UUID cached by ServiceConfigs, and uploadAnalysis posts an event type. The last
 * two read AIServiceLib.context, so AIServiceLib.init must run first.
 */
package com.sysalor.aiservice.api

import android.text.TextUtils
import com.sysalor.aiservice.AIServiceLib
import com.sysalor.aiservice.bean.AIServiceBean
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.extensions.log
import com.sysalor.common.util.AppUtil
import com.sysalor.net.RetrofitClient
import strings.result.ResultTexts
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object ServiceApis {
    /**
     * AI接口
     */
    const val AI_CHAT = "v5/chatgpt"

    /**
     * 翻译接口
     */
    const val TRANSLATE = "v5/translation"

    /**
     * 转文字
     */
    const val VOICE_CONVERT = "v5/transcriptions"


    /**
     * Waits 1.5 s and fetches, then a SUCCESS code with non-empty data returns that data, the WAIT
     * code waits 1.5 s and refetches, and any other code returns its code and message with empty
     * data; two WAIT replies then SUCCESS take about 4.5 s and three requests. Network exceptions
     * reach the caller.
     */
    suspend fun getServiceResultByKey(aiKey: String, aiFunAction: AiFunAction?): AiServiceResultBean {
        delay(1500)
        var aiServiceBean: AIServiceBean =
            RetrofitClient.instance.getService(ApiService::class.java)
                .getServiceResult(getUrl("v5/downLoad/") + aiKey)
        while (true) {
            Logger.tag("AiService")
            Logger.d("获取状态 message:${aiServiceBean.message}, code:${aiServiceBean.code}")
            //成功
            if (aiServiceBean.code == ErrorCode.SUCCESS && !TextUtils.isEmpty(aiServiceBean.data)) {
                return AiServiceResultBean(
                    ErrorCode.SUCCESS,
                    ResultTexts.successMessage,
                    aiServiceBean.data!!
                )
            } else if (aiServiceBean.code == ErrorCode.WAIT) {
                //等待获取结果
                delay(1500)
                aiServiceBean =
                    RetrofitClient.instance.getService(ApiService::class.java)
                        .getServiceResult(getUrl("v5/downLoad/") + aiKey)

            } else {
                //其它异常
                return AiServiceResultBean(aiServiceBean.code, aiServiceBean.message, "")
            }
        }
    }

    /**
     * Runs on the IO dispatcher and requests a UUID only when the cached one is empty or older
     * than MAX_TIME_INTERVAL; one stored at t=0 is kept at t=900000 ms and refreshed at t=900001.
     */
    suspend fun updateServiceUUID() {
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            val currentTimeMillis = System.currentTimeMillis()
            val serviceUUIDTimeStamp = ServiceConfigs.serviceUUIDTimeStamp
            val serviceUUID = ServiceConfigs.serviceUUID
            // 超过15分钟更新一次
            if (currentTimeMillis - serviceUUIDTimeStamp > ServiceConfigs.MAX_TIME_INTERVAL || serviceUUID.isEmpty()) {
                try {
                    val aiServiceUUID =
                        RetrofitClient.instance.getService(ApiService::class.java)
                            .getAiServiceUUID(getUrl("v5/getUuid"), ServiceConfigs.getPublicParams())
                    ServiceConfigs.updateServiceUUID(
                        aiServiceUUID.data,
                        System.currentTimeMillis()
                    )
                    log(ServiceConfigs.TAG, "更新服务UUID:成功" + aiServiceUUID.data)
                } catch (e: Throwable) {
                    //如果异常需要清除UUID
                    ServiceConfigs.updateServiceUUID("", 0)
                    e.printStackTrace()
                    log(ServiceConfigs.TAG, "更新服务UUID:失败")
                }
            }

        }
    }

    /**
     * An empty type sends nothing; otherwise the fixed URL here is used instead of baseUrl, and
     * any Exception is only logged rather than thrown.
     */
    suspend fun uploadAnalysis(
        type: String,
    ) {
        withContext(Dispatchers.IO){
            try {
                if (TextUtils.isEmpty(type)) {
                    return@withContext
                }
                val packageName: String = AppUtil.getPackageName(AIServiceLib.context)
                val result = RetrofitClient.instance.getService(ApiService::class.java)
                    .uploadAnalysis(
                        url = "https://api.example/ptp/upMobileData",
                        token = AIServiceLib.platId,
                        packageName = packageName,
                        funcId = AIServiceLib.funcId,
                        type = type,
                    )
                log("自家埋点上报", "result:$result")
            } catch (e: java.lang.Exception) {
                log("自家埋点上报", "exception:" + e.message)
            }
        }
    }

    /**
     * Plain concatenation, so baseUrl needs a trailing slash, as its default has, for paths like
     * v5/getUuid.
     */
    fun getUrl(api: String): String {
        return AIServiceLib.baseUrl + api
    }

}
