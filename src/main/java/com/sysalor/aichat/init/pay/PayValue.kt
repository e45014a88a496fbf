/*
 * Verifies Google Play purchases with the server, logs their USD value to Firebase Analytics and
 * keeps the last purchase per product as JSON in SPUtil. report posts purchase and device fields
 * on the IO dispatcher, parses the answer as OrderResult and decides how much revenue to log.
 * check runs on GlobalScope, reloads the purchase named by sku_cache and, for a subscription,
 * calls report in init mode so that orders added since the stored count are logged. cache and data
 * write and read the same records that report updates.
 */
package com.sysalor.aichat.init.pay

import android.os.Bundle
import android.util.Log
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.googlepay.data.Product
import com.sysalor.googlepay.data.net.server.ServerFunctions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.HttpPoster
import kotlin.random.Random

object PayValue {
    /**
     * 用户的综合价值
     */
    fun logRevenue(value: Double) {
        // Every Throwable from Bundle or Firebase is caught and printed, so logging cannot break
        // the purchase flow.
        try {
            val bundle = Bundle()
            bundle.putDouble("value", value)
            bundle.putString("currency", "USD")
            FirebaseAnalytics.getInstance(App.getContext()).logEvent("a_用户综合价值", bundle)
            Log.e("埋点", "a_用户综合价值")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * isInit marks a background recheck from check(), and isRestore a restored purchase; both only
     * change how subscriptions are handled.
     */
    suspend fun report(product: Product, isInit: Boolean, isRestore: Boolean, payData: PayData) {
        val currencyCode = product.priceCurrencyCode
        // priceAmountMicros is in millionths, so 4990000 is sent as the string "4.99".
        val price = "${product.priceAmountMicros / 1000_000f}"
        val orderResult = withContext(Dispatchers.IO) {
            val params = HashMap<String, Any?>()
            params.putAll(
                mapOf(
                    "osType" to "1",
                    "appsflyerID" to AppUtil.userId,
                    "uuId" to AppUtil.userId,
                    "pkgName" to AppUtil.getPackageName(App.getContext()),
                    "lang" to AppUtil.getSetLanguageCode(App.getContext()) + "-" + AppUtil.getCountryCode(
                        App.getContext()
                    ),
                    "versionName" to "" + AppUtil.getAppVersionName(App.getContext()),
                    "requestId" to "" + System.nanoTime() + Random.nextInt(10000),
                    "phoneModel" to AppUtil.getOSModel(),
                    "phoneBrand" to AppUtil.getOSBrand(),
                    "osVersion" to AppUtil.getOSVersion(),
                    "channelName" to "GOOGLEPLAY"
                )
            )
            // Purchase fields come from payData but currency and price from product, so the two
            // are expected to describe the same product.
            params["orderId"] = payData.orderId
            params["productId"] = payData.productId
            params["purchaseTime"] = payData.purchaseTime
            params["purchaseToken"] = payData.purchaseToken
            params["currencyCode"] = currencyCode
            params["price"] = price

            var paramsJson: String? = null
            try {
                paramsJson = Gson().toJson(params)
            } catch (e: Exception) {
            }
            // A Gson failure leaves paramsJson null, which ends the block with null, so nothing is
            // posted or logged.
            if (paramsJson.isNullOrEmpty()) return@withContext null
            val res: String =
                HttpPoster.post(ServerFunctions.ServerUrls.baseUrl + "googlePay/verifyPurchaseVip.html", paramsJson) ?: return@withContext null
            // No answer, or one Gson cannot parse, leaves this null, so no revenue is logged.
            var orderResult: OrderResult? = null
            try {
                orderResult = Gson().fromJson(res, OrderResult::class.java)
            } catch (e: Exception) {

            }
            return@withContext orderResult
        }
        if (orderResult != null) {
            if (payData.productType == "subs") {
                if (isInit) {
                    // On a recheck only subscriptions with subscription_state 1 are counted.
                    if (orderResult.subscription_state == 1) {
                        val cur_order_id = orderResult.cur_order_id
                        var oder_before_count = 0
                        // If cur_order_id holds no ".." the count is 1; otherwise it is the number
                        // after ".." plus 2, so "X..3" gives 5. When cur_order_id does not contain
                        // payData.orderId the count stays 0 and nothing is logged.
                        if (cur_order_id.contains(payData.orderId)) {
                            oder_before_count = if (cur_order_id.contains(".."))
                                cur_order_id.split("..")[1].toInt() + 2 else 1
                        }
                        val lastCount = payData.orderCount
                        // Only orders beyond the stored orderCount are logged: with orderCount 2
                        // and a count of 5, three times usd_price is logged and 5 is saved, so a
                        // repeat check logs nothing until the count grows.
                        if (oder_before_count > lastCount) {
                            payData.orderCount = oder_before_count
                            //按新增的订单数补报价值
                            logRevenue(orderResult.usd_price * (oder_before_count - lastCount))
                            //缓存起来
                            withContext(Dispatchers.IO) {
                                // Writes the same two keys as cache(), so check() finds the
                                // updated orderCount next time.
                                val json = Gson().toJson(payData)
                                SPUtil.setSP(payData.productId, json)
                                //存档当前的sku
                                SPUtil.setSP("sku_cache", payData.productId)
                            }
                        }
                    }
                } else {
                    // A restored subscription is logged only when the server reports payStatus 1,
                    // and a new one is always logged once.
                    if (isRestore) {
                        if (orderResult.payStatus == 1) {
                            logRevenue(orderResult.usd_price)
                        }
                    } else {
                        logRevenue(orderResult.usd_price)
                    }
                }
            } else {

                // Products of any other type log one usd_price per report.
                logRevenue(orderResult.usd_price)
            }
        }
    }

    /** The cached purchase of this product (see cache), or null. */
    fun data(productId: String): PayData? = try {
        Gson().fromJson(SPUtil.getSP(productId, ""), PayData::class.java)
    } catch (e: Throwable) {
        null
    }

    /** Keeps the purchase under its product id, which becomes sku_cache, for check(). */
    fun cache(payData: PayData) {
        SPUtil.setSP(payData.productId, Gson().toJson(payData))
        SPUtil.setSP("sku_cache", payData.productId)
    }

    /**
     * Returns at once, and the work runs on GlobalScope with no caller able to wait for it or
     * cancel it.
     */
    fun check() {
        GlobalScope.launch {
            val client = BillingManager.billingClient ?: return@launch
            if (client.hasPurchases()) {
                // Only the product last written under sku_cache is checked, so among several
                // products only the latest cached one is rechecked.
                val sku = SPUtil.getSP("sku_cache", "")
                val payData = withContext(Dispatchers.IO) {
                    val json = SPUtil.getSP(sku, "")
                    try {
                        Gson().fromJson(json, PayData::class.java)
                    } catch (e: Throwable) {
                        null
                    }
                } ?: return@launch
                // Only "subs" records are rechecked, and one-time purchases do nothing here.
                when (payData.productType) {
                    "subs" -> {
                        //校验订阅是否漏单
                        val product = BillingManager.instance.queryProduct(sku, "subs")
                        // When queryProduct finds no product, nothing is reported.
                        if (product != null) {
                            report(product, true, false, payData)
                        }
                    }
                }
            }
        }
    }
}
