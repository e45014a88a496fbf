/*
 * Holds process-wide settings for the AI service as a singleton: init must run before anything
 * reads context or channelName, since both are lateinit and throw when read unset, while baseUrl,
 * platId and funcId start with defaults callers may overwrite.
 */
package com.sysalor.aiservice

import android.annotation.SuppressLint
import android.content.Context
import com.sysalor.aiservice.anal.IAnalytics
import com.sysalor.aiservice.api.ServiceApis

@SuppressLint("StaticFieldLeak")
object AIServiceLib {

    /**
     * 调试model
     */
    var isDebug = false

    /**
     *  context
     */
    @JvmStatic
    lateinit var context: Context
        private set

    /**
     * baseUrl
     */
    var baseUrl = "https://api.example/"

    /**
     * 渠道名称
     */
    @JvmStatic
    lateinit var channelName: String
        private set

    lateinit var platId:String

    lateinit var funcId:String

    var analytics: IAnalytics? = null

    /**
     * Runs on first access of the object, so platId and funcId are set before any reader sees
     * them.
     */
    init {
        platId = "OpenAIChatGPT"
        funcId = "ChatGPT"
    }

    @JvmStatic
    fun init(
        context: Context,
        channelName: String,
        baseUrl: String = "https://api.example/"
    ) {
        this.context = context
        this.channelName = channelName
        this.baseUrl = baseUrl
    }

    suspend fun updateAiServiceUUID() {
        ServiceApis.updateServiceUUID()
    }


}
