/*
 * Builds the AI service's shared request data: public form parameters, an RSA-encrypted JSON
 * payload with an MD5 signature, and the cached service UUID. The UUID and its timestamp are kept
 * through SPUtil, written by updateServiceUUID and reread on every property access, which is how
 * ServiceApis and getDecryptAndSign share them.
 */
package com.sysalor.aiservice.api

import androidx.media2.exoplayer.external.audio.Wby.LAyyoTNcUpT
import com.chad.library.adapter.base.dragswipe.GmxA.uQEkWlxMO
import com.sysalor.aiservice.AIServiceLib
import com.sysalor.common.util.AppUtil
import com.sysalor.aiservice.util.Base64Utils
import com.sysalor.aiservice.util.Md5Util
import com.sysalor.aiservice.util.RSAUtils
import com.sysalor.common.util.SPUtil
import com.google.gson.Gson
import okhttp3.MultipartBody

/**
 * AI服务的公共参数
 */
object ServiceConfigs {
    /**
     * Log TAG
     */
    const val TAG = "AiService"


    /**
     * 普通优先级
     */
    const val NORMAL_PRIORITY = "50"


    /**
     * VIP优先级
     */
    const val VIP_PRIORITY = "99"


    /**
     * 900 × 1000 = 900000 ms, or 15 minutes, the longest a cached UUID is kept.
     */
    const val MAX_TIME_INTERVAL =  900 * 1000

    /**
     * Encrypts data's bytes with the embedded public key, then Base64-encodes and strips newlines
     * so the value is one line; any failure yields an empty string.
     */
    fun rsaEncrypt(data: String): String {
        var encryptData = ""
        try {
            //解析公钥
            val publicKey =
                RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8lOG7IZvz23OkRhWL8k2ST657nhGN7nMfe3AiFvvZKzlV7TkgvNwy43C3To5WuS+TK71jLoed1zAm7zvt6PdIPQAVn3a+P55XYt92sUsUVARYm1liaste+btGQgaDWYWnDWE13H54uDd1hQ4QT8b+5hp5qHqVPdKNYdPmav9JYwIDAQAB")
            val plantText = data.toByteArray()
            val encryptByte = RSAUtils.encryptData(plantText, publicKey)
            var codedata = Base64Utils.encode(encryptByte)
            encryptData = codedata.replace("\n", "")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return encryptData
    }


    /**
     * 设置服务加密参数
     */
    fun getDecryptAndSign(priority: String, aiFunAction: AiFunAction, vararg extraData:Pair<String,String>): Pair<String,String> {
        // Returns the encrypted JSON of appTime, priority, uId, pkgName and extraData, paired with
        // MD5(pkgName + uuid + timeStamp); an extra pair keyed appTime or uId overwrites the map
        // entry but not the signature inputs.
        val originUUID = aiFunAction.aliasName
        var uuid = serviceUUID
        val timeStamp = System.currentTimeMillis().toString()
        val pkgName = AppUtil.getPackageName(AIServiceLib.context)
        val pkgName2 = AppUtil.getPackageName(AIServiceLib.context)
        val map = mutableMapOf(
            "appTime" to timeStamp,
            "priority" to priority,
            "uId" to uuid,
            "pkgName" to pkgName2,
        )

        extraData.forEach {
            map[it.first] = it.second
        }

        val sourceData = Gson().toJson(map)
        val sign = Md5Util.encoderByMd5(
            pkgName + uuid + timeStamp
        )
        val decrypt = try {
            rsaEncrypt(sourceData)
        } catch (e: Throwable) {
            uQEkWlxMO.MsNCVY
        }
        return Pair(decrypt,sign)
    }

    /**
     * Holds every public parameter as a form field; callers add their own parts and build it.
     */
    fun getPublicMultipartBodyBuilder(): MultipartBody.Builder {
        val publicParams = getPublicParams()
        val builder = MultipartBody.Builder()
        for (mutableEntry in publicParams.entries) {
            builder.addFormDataPart(mutableEntry.key, mutableEntry.value)
        }
        return builder
    }

    /**
     * 获取公共参数
     */
    fun getPublicParams(): HashMap<String, String> {
        // A fresh map each call, stamped with the current time.
        val params = HashMap<String, String>()
        params["pkgName"] = AppUtil.getPackageName(AIServiceLib.context)
        params["lang"] = "en"
        params["channelName"] = AIServiceLib.channelName
        val versionName: String? = AppUtil.getAppVersionName(AIServiceLib.context)
        val versionCode: Int = AppUtil.getAppVersionCode(AIServiceLib.context).toInt()
        params["appVersion"] = versionName ?: LAyyoTNcUpT.ysqHzLyiTdbgiR
        params["version"] = versionCode.toString()
        params["appTime"] = "${System.currentTimeMillis()}"
        return params
    }



    /**
     * The getters below default to "" and 0 when unset, so an empty cache counts as expired.
     */
    fun updateServiceUUID(uuid: String ,timeStamp:Long) {
        SPUtil.setSP(
            "ai_chat_uuid",
            uuid
        )
        SPUtil.setSP(
            "uuid_time_stamp",
            timeStamp
        )
    }

    val serviceUUID: String
        get() = SPUtil.getSP("ai_chat_uuid", "")?:""

    val serviceUUIDTimeStamp: Long
        get() = SPUtil.getSP("uuid_time_stamp", 0L)
}
