package com.sysalor.aiservice.service

import com.google.gson.Gson
import com.sysalor.aiservice.api.AiFunAction
import com.sysalor.aiservice.api.ApiService
import com.sysalor.aiservice.api.ErrorCode
import com.sysalor.aiservice.api.ServiceApis
import com.sysalor.aiservice.api.ServiceConfigs
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.bean.RequestData
import com.sysalor.aiservice.extensions.log
import com.sysalor.net.RetrofitClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.SocketTimeoutException

object ChatService {

    /**
     * Sends one chat message and waits for the reply. With a filePath the audio is sent to
     * v5/transcriptions first; its transcript is the message sent to chat and is returned as
     * voiceText. limitLength is the reply's character limit (0: none); a VIP request gets the
     * VIP priority. No answer at all gives TIME_OUT for a timeout, else ERROR.
     */
    suspend fun sendMessage(
        requestData: RequestData,
        filePath: String,
        limitLength: Int,
        isVip: Boolean
    ): AiServiceResultBean = withContext(Dispatchers.IO) {
        try {
            ServiceApis.updateServiceUUID()
            val priority = if (isVip) ServiceConfigs.VIP_PRIORITY else ServiceConfigs.NORMAL_PRIORITY
            var voiceText = ""
            if (filePath.isNotEmpty()) {
                val file = File(filePath)
                val voice = submit(AiFunAction.VOICE_CONVERT, priority, ServiceConfigs.getPublicMultipartBodyBuilder()
                    .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("audio/mp4"), file)))
                if (voice.errorType != ErrorCode.SUCCESS) return@withContext voice
                voiceText = voice.data
            }
            val builder = ServiceConfigs.getPublicMultipartBodyBuilder()
                .addFormDataPart("content", voiceText.ifEmpty { requestData.content })
                .addFormDataPart("system", requestData.system)
                .addFormDataPart("history", Gson().toJson(requestData.history))
                .addFormDataPart("limitLength", limitLength.toString())
            submit(AiFunAction.CHAT, priority, builder).also { it.voiceText = voiceText }
        } catch (e: CancellationException) {
            throw e
        } catch (e: SocketTimeoutException) {
            AiServiceResultBean(ErrorCode.TIME_OUT, e.toString(), "")
        } catch (e: Exception) {
            log(ServiceConfigs.TAG, "sendMessage failed: $e")
            AiServiceResultBean(ErrorCode.ERROR, e.toString(), "")
        }
    }

    /** Posts the form with its encrypted params and sign, then polls the key it gets back. */
    private suspend fun submit(
        action: AiFunAction,
        priority: String,
        builder: MultipartBody.Builder
    ): AiServiceResultBean {
        val (decrypt, sign) = ServiceConfigs.getDecryptAndSign(priority, action)
        builder.setType(MultipartBody.FORM).addFormDataPart("decrypt", decrypt).addFormDataPart("sign", sign)
        val bean = RetrofitClient.instance.getService(ApiService::class.java)
            .submitService(ServiceApis.getUrl(action.aliasName), builder.build())
        if (bean.code != ErrorCode.SUCCESS) {
            return AiServiceResultBean(bean.code, bean.message, "")
        }
        return ServiceApis.getServiceResultByKey(bean.data.orEmpty(), action)
    }
}
