/*
 * Builds the catalog that maps a strategy key to a pair of Play product id and type, "inapp" or
 * "subs". The strategy JSON comes from the remote config value payment_id_strategy, or from the
 * asset payment/Strategy.json when that is empty, and one-time products from
 * OneTimeProductRepository are added under free_plan keys. A single shared instance loads the map
 * on its first getProducts call and the key checks classify keys by substring.
 */
package com.sysalor.aichat.init.pay

import android.util.Log
import purchase.ProductCatalog
import com.bytedance.sdk.openadsdk.component.reward.top.Zd.ExgEjEiregrKd
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.vip.OneTimeProductRepository
import com.sysalor.common.util.AssetsUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.logging.Logs
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class PaymentProductRegistry private constructor() : ProductCatalog() {

    companion object {
        @Volatile
        private var INSTANCE: PaymentProductRegistry? = null

        fun getInstance(): PaymentProductRegistry =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: PaymentProductRegistry().also { INSTANCE = it }
            }

        /** The name VipPromotionActivity calls getInstance under. */
        fun require() = getInstance()
    }

    private val products = ConcurrentHashMap<String, Pair<String, String>>()

    override fun loadProducts(): ConcurrentHashMap<String, Pair<String, String>> {
        var strategy = FirebaseRemoteConfig.getInstance().getString("payment_id_strategy")
        if (strategy.isNotEmpty()) {
            Logs.tag("billing")
            Logs.d("使用Firebase支付策略-strategy:$strategy")
        }
        if (strategy.isEmpty()) {
            strategy = AssetsUtil.getAssetsFile(App.getContext(), "payment/Strategy.json")
            Logs.tag("billing")
            Logs.d("使用本地支付策略-strategy:$strategy")
        }

        // Clearing before refilling drops keys that the new strategy no longer lists.
        products.clear()
        // This parse is outside the try, so a malformed strategy throws out of loadProducts, while
        // entries with an empty id are skipped.
        val json = JSONObject(strategy)
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val pid = json.getString(key)
            if (pid.isEmpty()) continue

            // For example "vip_lifetime_1" becomes an "inapp" product, and every other key, such
            // as "vip_month", becomes "subs".
            if (key.contains("vip_lifetime")) {
                products[key] =
                    Pair(pid, "inapp")
            } else {
                //订阅
                products[key] =
                    Pair(pid, "subs")
            }
        }

        // Errors in the one-time list are caught and logged, and the strategy entries already
        // added stay in the map.
        try {
            val payment =
                OneTimeProductRepository.getInstance().getOneTimePayment()
            val json = JSONObject(payment)
            val values = json.getJSONArray(ExgEjEiregrKd.optionType)
            val size = values.length()
            for (i in 0 until size) {
                val item = values.getJSONObject(i)
                if (item != null){
                    var product_id = item.getString("payment_options")
                    if(product_id.isNullOrEmpty()){
                        product_id = ""
                    }
                    if (product_id.isNotEmpty()){
                        val count = item.getInt("count")
                        // A count of 3 gives the key "free_plan3", and two items with the same
                        // count keep only the later one.
                        products["free_plan${count}"] = Pair(product_id, "inapp")
                    }
                }
            }

        }catch (e:Throwable){
            Log.e("dev::", e.message.toString())
            e.printStackTrace()
        }

        return products
    }

    override fun isPermanentKey(key: String): Boolean {
        // Keys containing "permanent" or "payment" both count as permanent.
        return key.contains("permanent")|| key.contains("payment")
    }

    override fun isSvipKey(key: String): Boolean {
        Log.e("dev:::", key)
        return key.contains("svip")
    }

    fun findProduct(key: String): Pair<String, String>? {
        val products = getProducts()
        return if (products.containsKey(key)) products[key] else null
    }

    override fun getProducts(): ConcurrentHashMap<String, Pair<String, String>> {
        // An empty map triggers a reload, so a strategy with no usable ids is parsed again on
        // every call.
        return products.ifEmpty { loadProducts() }
    }
}
