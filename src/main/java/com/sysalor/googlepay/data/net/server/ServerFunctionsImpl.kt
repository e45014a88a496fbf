/*
 * Checks locally stored subscriptions against a server. For each stored entry it posts a JSON body
 * of the purchase fields plus device, app and locale details, parses the reply as a
 * SubscriptionStatus and collects the usable replies. Work runs on the IO dispatcher, requests go
 * one at a time in list order, and BillingManager.appContext must be set before calling.
 */
package com.sysalor.googlepay.data.net.server

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.appcompat.resources.eUWT.EmKgEapSFX
import androidx.legacy.content.LTHr.LvRjjw
import billing.BillingManager
import app.net.HttpPoster
import com.sysalor.googlepay.data.SubscriptionStatus
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.random.Random
import com.sysalor.common.util.AppUtil

/**
 * 查询订阅信息
 */
class ServerFunctionsImpl : ServerFunctions {
    override suspend fun fetchSubscriptionStatus(localSubscriptionStatus: List<SubscriptionStatus>): List<SubscriptionStatus> {
        return withContext(Dispatchers.IO) {
            val list = ArrayList<SubscriptionStatus>()
            // An empty input returns an empty list without any network call.
            if (localSubscriptionStatus.isEmpty()) {
                return@withContext list
            }

            for (sub in localSubscriptionStatus) {
                val map = hashMapOf<String, Any?>()
                map["orderId"] = sub.orderId
                map["productId"] = sub.productId
                map["purchaseTime"] = sub.purchaseTime
                map["purchaseToken"] = sub.purchaseToken

                val context = BillingManager.appContext!!
                val lang = (AppUtil.getLanguage(context) + "-" + AppUtil.getCountry(context))
                var versionName = ""
                val packageManager = context.packageManager
                val packageName = context.packageName
                if (packageManager != null && packageName != null) {
                    try {
                        // If the package lookup fails, versionName stays an empty string in the
                        // request.
                        versionName = context!!.packageManager.getPackageInfo(context.packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                }
                val pay_channel = BillingManager.currentProductType
                var package_name = ""
                try {
                    package_name = context!!.packageManager.getPackageInfo(context.packageName, 0).packageName
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // requestId joins the nanosecond clock with a random number below 10000; for
                // example "123456789" and 42 give "12345678942".
                val requestId = (System.nanoTime().toString() + "" + Random.nextInt(10000))
                map.putAll(hashMapOf("osType" to LvRjjw.UANLqwXgjmEVoa, "uuId" to BillingManager.currentProductId, "lang" to lang, "versionName" to versionName, EmKgEapSFX.ActewpSyIt to pay_channel, "pkgName" to package_name, "osVersion" to Build.VERSION.RELEASE, "phoneModel" to Build.MODEL, "requestId" to requestId))

                val post: String
                var subscriptionStatus: SubscriptionStatus? = null
                val url = ServerFunctions.ServerUrls.baseUrl + "googlePay/verifyPurchaseVip.html"
                try {
                    // A null response becomes an empty string, and any exception from posting or
                    // parsing leaves subscriptionStatus null, so this entry is left out.
                    post = HttpPoster.post(url, Gson().toJson(map)) ?: ""
                    Log.e("ServerFunctionsImpl", "server :" + post)
                    subscriptionStatus = Gson().fromJson(post, SubscriptionStatus::class.java)
                } catch (e: Throwable) {
                }

                delay(10)
                // Replies with notificationType -2 are dropped along with failed ones, so the
                // returned list can be shorter than the input.
                if (subscriptionStatus != null && subscriptionStatus.notificationType != -2) {
                    list.add(subscriptionStatus)
                }
            }

            return@withContext list
        }
    }
}
