/*
 * Turns a payment strategy JSON into one-time purchase options and writes incentive claims into
 * the locally stored free-plan record. The strategy comes from remote config, or from a bundled
 * asset when the remote value is empty. Each usable option is matched to a billing product through
 * the product registry. A claim goes through the shared free-plan service, and its incentive count
 * is then copied into the single local row read through the DAO. Callers reach the class through
 * one lazily created shared instance.
 */
package com.sysalor.aichat.mvvm.model.repositorys.vip

import app.logging.Logs
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PaymentProductRegistry
import com.sysalor.aichat.mvvm.model.bean.vip.OneTimeProductBean
import com.sysalor.aichat.mvvm.model.bean.vip.OptionBean
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.ServiceFreePlanInfoRepository
import com.sysalor.common.util.AssetsUtil
import com.sysalor.googlepay.data.Product
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

class OneTimeProductRepository {

    /**
     * DAO for the local free-plan row, used by the incentive update and by the guarded read
     * helper.
     */
    private val dao = AppDatabase.getInstance(App.instance).getLocalFreePlanDao()

    suspend fun addFreeTimes(id: String, count: Int):String {
        // Retries until the service returns plan info, waiting one second after each failed fetch.
        // The count is the number of retries left, so a count of 2 allows up to three fetches and
        // returns an empty string after the third one fails. The fetched info is only checked for
        // null.
        val planInfo = ServiceFreePlanInfoRepository.getInstance().getFreePlanInfo() ?: kotlin.run {
            // 默认一秒请求一次
            delay(1000)
            return if (count <= 0) ""
            else addFreeTimes(id, count - 1)
        }
        val incentiveInfo = ServiceFreePlanInfoRepository.getInstance().claimIncentive(id)
        // Both branches return the same text, so callers can only tell the exhausted-retry case
        // (an empty string) apart from a claim attempt.
        if ("success" == incentiveInfo?.status) {

            // Plan info is fetched again after the claim so the copied count reflects it. If this
            // fetch yields null, the local row is left untouched.
            val serviceInfo = ServiceFreePlanInfoRepository.getInstance().getFreePlanInfo() ?: return "成功"
            val localInfo = withContext(Dispatchers.IO) {
                try {
                    dao.getFreePlanInfo()
                } catch (e: Exception) {
                    null
                }
            }
            // Only an existing local row is updated. Nothing is created when no row is stored.
            localInfo?.let {
                it.excitationNumber = serviceInfo.excitationNumber
                // 实时更新本地激励次数
                dao.insert(it)
            }

            return "成功"
        } else {
            return "成功"
        }
    }

    /**
     * Uses the same guarded local read as addFreeTimes: it runs on the IO dispatcher and turns any
     * exception into null.
     */
    private suspend fun getFreePlanInfoData(): LocalFreePlanInfo? = withContext(Dispatchers.IO) {
        try {
            dao.getFreePlanInfo()
        }catch (e: Exception) {

            null
        }
    }

    /**
     * 获取默认使用线上的数据。除非FireBaseRemoteConfig返回为空才会使用本地的数据
     * @return 支付策略的json 字符串
     */
    fun getOneTimePayment(): String {
        var string = FirebaseRemoteConfig.getInstance().getString("one_time_payment")
        if (string.isNotEmpty()) {
            Logs.tag("oneTimePayment").debugFormat("使用Firebase支付策略-strategy:$string")
        }
        // An empty remote value, such as when the key is absent, falls back to the bundled asset.
        if (string.isEmpty()) {
            string =
                AssetsUtil.getAssetsFile(App.instance, "payment/OneTimePayment.json")
            Logs.tag("oneTimePayment").debugFormat("使用本地策略-strategy:$string")
        }
        return string
    }

    /**
     * 一次性充值选项
     */
    suspend fun getOneTimeProducts(): List<OneTimeProductBean> = withContext(Dispatchers.IO) {
        val oneTimePayment = getOneTimePayment()
        // Throws if the strategy text is not a JSON object containing an option array.
        val jsonArrayOneTimePayment = JSONObject(oneTimePayment).getJSONArray("option")
        val listOptionBean = mutableListOf<OptionBean>()
        jsonArrayOneTimePayment.let { jsonArray ->
            val size = jsonArray.length()
            for (i in 0 until size) {
                val data = jsonArray.get(i).toString()
                val optionBean = Gson().fromJson(data, OptionBean::class.java)
                // Options with a zero count or no payment options are dropped before any product
                // lookup.
                if (optionBean.count != 0 && optionBean.payment_options.isNotEmpty())
                    listOptionBean.add(optionBean)
            }
        }

        val oneTimeProductBeanList = mutableListOf<OneTimeProductBean>()
        var product: Product? = null
        listOptionBean.forEachIndexed { index, optionBean ->
            // 单次购买商品product Map的key
            val productName = "free_plan${listOptionBean[index].count}"
            // Reset on each pass so that a product found for an earlier option is not reused when
            // this lookup fails.
            product = null
            val pair = PaymentProductRegistry.getInstance().findProduct(productName)
            if (pair != null) {
                product = BillingManager
                    .getProduct(pair.first, pair.second)
            }
            // Options with no matching billing product are left out, so the result can be shorter
            // than the option list while keeping its order.
            product?.let {
                oneTimeProductBeanList.add(
                    OneTimeProductBean(
                        select = false,
                        title = listOptionBean[index].count,
                        price = it.price,
                        priceAmountMicros = it.priceAmountMicros,
                        priceCurrencyCode = it.priceCurrencyCode,
                        productId = it.id,
                        productType = it.type,
                        optionBean = optionBean
                    )
                )
            }
        }
        return@withContext oneTimeProductBeanList
    }


    companion object {

        /**
         * Renames the generated getter so it does not clash with getInstance on the JVM.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy {
            OneTimeProductRepository()
        }

        fun getInstance(): OneTimeProductRepository {
            return instance
        }
    }
}
