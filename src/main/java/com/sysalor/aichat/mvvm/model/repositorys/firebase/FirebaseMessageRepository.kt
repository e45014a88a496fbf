/*
 * Keeps this install's push token and topic subscriptions in line with its uuid, app version and
 * topic language, using values remembered in shared preferences. registerFirebaseToken compares
 * the token, uuid, packed version and language with the last uploaded ones, and posts a JSON
 * report only when one differs. It stores the new values once the post returns.
 * firebaseSubscribeToTopic subscribes to one topic named by the language and one named by the
 * packed version, and unsubscribes from the previously recorded ones when they change. Both run in
 * coroutines on GlobalScope and share getTopicLanguage and parseVersionCode from the companion,
 * reached through the lazy instance.
 */
package com.sysalor.aichat.mvvm.model.repositorys.firebase

import android.text.TextUtils
import com.sysalor.aichat.application.App
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logs
import app.net.HttpPoster

class FirebaseMessageRepository {
    fun registerFirebaseToken(firebaseToken: String?) {
        // A null or empty token returns at once, before any coroutine is started.
        if (firebaseToken.isNullOrEmpty()) {
            return
        }
        // The work is launched on GlobalScope, so the call returns before the upload and is not
        // cancelled with any caller. Steps outside the withContext blocks run on the launch's
        // default dispatcher.
        GlobalScope.launch {
            val logTag = "firebase"

            var uuId = withContext(Dispatchers.IO) {
                // getUuid(false) is asked first, and getUuid(true) only when that gives null or
                // empty. If both are empty, the launch ends without an upload.
                var uuIdTmp = EnjoyStaInternal.getInstance().getUuid(false)
                if (uuIdTmp.isNullOrEmpty()) {
                    uuIdTmp = EnjoyStaInternal.getInstance().getUuid(true)
                }
                uuIdTmp
            }
            if (uuId.isEmpty()) {
                return@launch
            }
            var language = withContext(Dispatchers.IO) {
                getTopicLanguage()
            }
            // The version is compared and stored in packed form, so 1.2.3 becomes the string
            // 1002003 rather than the version name itself.
            val currentVersionName = withContext(Dispatchers.IO) {
                parseVersionCode(AppUtil.getAppVersionName(App.getInstance())).toString()
            }
            val preVersionName = withContext(Dispatchers.IO) {
                // The default "0" is also what parseVersionCode returns on failure, so an
                // unparsable version name on a first run counts as unchanged.
                SPUtil.getSP("sp_last_topic_version_name", "0")
            }
            val preTopicLanguageCode = withContext(Dispatchers.IO) {
                SPUtil.getSP("sp_last_topic_language_code", "")
            }
            val preUUID = withContext(Dispatchers.IO) {
                SPUtil.getSP("sp_last_uuid", "")
            }
            // The last uploaded token has a key of its own, since PushMessagingService keeps the
            // current one under sp_firebase_message_token.
            val preMessageToken = withContext(Dispatchers.IO) {
                SPUtil.getSP("sp_uploaded_firebase_token", "")
            }
            // All four checks are plain string equality. preMessageToken is empty until an upload
            // succeeds, and the token here is never empty, so the first call with a uuid always
            // posts.
            val isSameVersionName = currentVersionName == preVersionName
            val isSameLanguageCode = preTopicLanguageCode == language
            val isSameUUID = preUUID == uuId
            val isSameToken = preMessageToken == firebaseToken

            // An upload happens when the token, the packed version, topic language or uuid
            // differs from the stored value.
            if (isSameVersionName && isSameLanguageCode && isSameUUID && isSameToken) {
                return@launch
            }

            withContext(Dispatchers.IO) {
                if (!isSameVersionName) {
                    val forest = Logs.forest
                    forest.tag(logTag)
                    forest.log("版本号已修改----")
                }
                if (!isSameLanguageCode) {
                    val forest = Logs.forest
                    forest.tag(logTag)
                    forest.log("语言编码已修改----")
                    forest.tag(logTag)
                    forest.debugFormat("新语言：%s", language)
                }
                if (!isSameUUID) {
                    val forest = Logs.forest
                    forest.tag(logTag)
                    forest.log("uuid已修改----")
                }
                val userId = AppUtil.userId
                val topicLanguage = language
                // topicLanguage keeps the underscore form for storage, so the next comparison with
                // getTopicLanguage matches. Only the uploaded lang uses a hyphen, so zh_CN is sent
                // as zh-CN.
                language = language.replace("_", "-")
                val forest = Logs.forest
                forest.tag(logTag)
                forest.debugFormat(
                    "需要上传token。 language:%s, versionName:%s, uuId:%s",
                    language,
                    currentVersionName,
                    uuId,
                )
                // oldPushId carries the token from the last successful upload and is empty on the
                // first one. versionName here is the raw name, while the packed form goes only to
                // preferences.
                val jsonObjectMap: HashMap<String, String> = hashMapOf(
                    "osType" to "1",
                    "pushId" to firebaseToken,
                    "platformType" to "5",
                    "oldPushId" to preMessageToken,
                    "pkgName" to AppUtil.getPackageName(App.getInstance()),
                    "lang" to language,
                    "channelName" to "GOOGLEPLAY",
                    "versionName" to AppUtil.getAppVersionName(App.getInstance()),
                    "versionCode" to AppUtil.getAppVersionCode(App.getInstance()).toString(),
                    "userId" to userId,
                    "uuId" to uuId,
                    "phoneModel" to AppUtil.getOSModel(),
                    "osVersion" to AppUtil.getOSVersion(),
                )
                // A null result is treated as failure. Any non-null body, whatever it contains,
                // counts as success below.
                val push = HttpPoster.post(
                    "https://push.server.example/vsPush/1.0.1/pushClient/reportRegistToken.html?",
                    Gson().toJson(jsonObjectMap)
                )
                forest.tag(logTag)
                forest.log(push ?: "")
                // The keys and token are saved only when the post returns a result, so a failed
                // upload is tried again and the token becomes oldPushId on the next upload.
                if (push != null) {
                    SPUtil.setSP("sp_last_topic_version_name", currentVersionName)
                    SPUtil.setSP("sp_last_uuid", uuId)
                    SPUtil.setSP("sp_last_topic_language_code", topicLanguage)
                    SPUtil.setSP("sp_uploaded_firebase_token", firebaseToken)
                }
            }
        }
    }

    //订阅按语言和版本号分类的主题
    fun firebaseSubscribeToTopic() {
        // The subscribed version and language are kept apart from the keys of
        // registerFirebaseToken, falling back to those keys when none is recorded yet.
        GlobalScope.launch {
            val strLanguage = getTopicLanguage()
            val strVersionCode =
                parseVersionCode(AppUtil.getAppVersionName(App.getInstance())).toString()
            val spLastTopicVersionName =
                SPUtil.getSP("sp_subscribed_topic_version_name", SPUtil.getSP("sp_last_topic_version_name", "0"))
            val spLastTopicLanguageCode =
                SPUtil.getSP("sp_subscribed_topic_language_code", SPUtil.getSP("sp_last_topic_language_code", ""))
            val forest = Logs.forest
            forest.tag("firebase")
            forest.log("语言：$strLanguage")
            forest.tag("firebase")
            forest.log("版本号：$strVersionCode")
            // An empty stored language means none was recorded, so it is stored without
            // unsubscribing. A stored language that differs is unsubscribed and then overwritten.
            if (spLastTopicLanguageCode?.isEmpty() == true) {
                spLastTopicLanguageCode.let {
                    SPUtil.setSP("sp_subscribed_topic_language_code", strLanguage)
                }
            } else if (spLastTopicLanguageCode != strLanguage) {
                forest.tag("firebase")
                forest.log("语言更改，解除${spLastTopicLanguageCode} 语言的订阅")
                FirebaseMessaging.getInstance().unsubscribeFromTopic(spLastTopicLanguageCode)
                SPUtil.setSP("sp_subscribed_topic_language_code", strLanguage)
            }
            // "0" is the default of both preference keys and means no version was recorded, so the
            // new value is stored with no unsubscribe.
            if (spLastTopicVersionName == "0") {
                spLastTopicVersionName.let {
                    SPUtil.setSP("sp_subscribed_topic_version_name", strVersionCode)
                }
            } else if (spLastTopicVersionName != strVersionCode) {
                forest.tag("firebase")
                forest.log("版本更新，解除${spLastTopicVersionName} 版本的订阅")
                FirebaseMessaging.getInstance().unsubscribeFromTopic(spLastTopicVersionName)
                SPUtil.setSP("sp_subscribed_topic_version_name", strVersionCode)
            }
            // Both topics are subscribed on every call, even when unchanged, so a French device on
            // 1.2.3 subscribes to fr and 1002003.
            FirebaseMessaging.getInstance().subscribeToTopic(strLanguage)
            FirebaseMessaging.getInstance().subscribeToTopic(strVersionCode)
            forest.tag("firebase")
            forest.log("增加订阅主题:$strLanguage, $strVersionCode")
        }
    }

    companion object {
        private val lazyInstance: Lazy<FirebaseMessageRepository> =
            lazy { FirebaseMessageRepository() }

        /**
         * The instance is built on first access by lazy, which synchronizes by default, so
         * concurrent callers get the same object.
         */
        val instance: FirebaseMessageRepository by lazyInstance

        private fun getTopicLanguage(): String {
            val setCountryCode = AppUtil.getSetCountryCode(App.getInstance())
            var languageCode = AppUtil.getLanguageCode(App.getInstance())
            // Chinese is split by country: CN gives zh_CN, and any other or empty country gives
            // zh_TW.
            if (languageCode == "zh") {
                languageCode = if (setCountryCode == "CN") {
                    "zh_CN"
                } else {
                    "zh_TW"
                }
            }
            // A code without an underscore gets the country appended, so en with US becomes en_US.
            // An empty country leaves the code bare.
            if (!languageCode.contains("_") && setCountryCode.isNotEmpty()) {
                languageCode = "${languageCode}_${setCountryCode}"
            }
            val result = languageCode.split("_")
            // Languages other than zh and en are cut to their first part, so fr_FR returns fr,
            // while en_US and zh_TW keep the region. split never returns an empty list, so the
            // size check always passes.
            if (result.isNotEmpty() && result[0] != "zh" && result[0] != "en") {
                return result[0]
            }
            return languageCode
        }

        // Packs up to four dot-separated version parts into one zero-padded number
        private fun parseVersionCode(srcVersionCode: String): Int {
            try {
                if (TextUtils.isEmpty(srcVersionCode)) {
                    return 0
                }
                val resultStringBuffer = StringBuffer("")
                val strVersion = srcVersionCode.split("\\.".toRegex()).toTypedArray()

                var totalLen = 9
                var oneLen = 3

                if (strVersion.size > 3) {
                    totalLen = 8
                    oneLen = 2
                }

                var i = 0
                while (i < strVersion.size) {
                    // Parts after the fourth are ignored.
                    if (i > 3) {
                        break
                    }
                    val resultString = StringBuffer("")
                    // From the third part on, only leading digits are kept, stopping at the first
                    // other character, so 3-beta gives 3. The first two parts are appended whole,
                    // so a non-digit there makes toInt throw and the method return 0.
                    if (i > 1) {
                        val version = strVersion[i]
                        var j = 0
                        while (j < version.length) {
                            val nStr = version[j].toString()
                            if (TextUtils.isDigitsOnly(nStr)) {
                                resultString.append(nStr)
                            } else {
                                if (nStr == ".") {
                                    j++

                                    continue
                                } else {
                                    break
                                }
                            }
                            j++
                        }
                    } else {
                        resultString.append(strVersion[i])
                    }
                    // Padding only adds leading zeros, and a part longer than its width is not
                    // cut, so 1.2.1000 gives 0010021000.
                    while (resultString.length < oneLen) {
                        resultString.insert(0, 0)
                    }
                    resultStringBuffer.append(resultString)
                    i++
                }
                // Missing parts are filled with trailing zeros, so 2.5 becomes 002005000, which is
                // 2005000.
                while (resultStringBuffer.length < totalLen) {
                    resultStringBuffer.append(0)
                }
                // toInt drops the leading zeros. A string beyond Int range throws and falls to the
                // catch, which returns 0.
                return resultStringBuffer.toString().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }
    }
}
