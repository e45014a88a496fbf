/*
 * Connects the app to Google Play Billing through one shared GoogleBillingClient held in a
 * singleton. queryProduct turns a product id and type into an app-level Product with price and
 * billing-cycle data. purchase opens the Play purchase sheet for one product. Both check the
 * client's productDetailsCache first: queryProduct falls back to a blocking Play query of up to
 * two seconds, and purchase falls back to the client's getProductDetails. billingClient must be
 * assigned before either call.
 */
package billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import util.BillingPeriodUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.sysalor.googlepay.client.GoogleBillingClient
import com.sysalor.googlepay.client.ProductDetailsCallback
import com.sysalor.googlepay.data.Offer
import com.sysalor.googlepay.data.Product
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import listener.PurchaseCallback

object BillingManager {
    /**
     * When false, every message passed to log is dropped.
     */
    var debug = false
    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null

    var currentProductId: String? = null
    var currentProductType: String? = null

    /**
     * While null, queryProduct returns null and purchase returns without launching anything or
     * calling the listener.
     */
    @SuppressLint("StaticFieldLeak")
    var billingClient: GoogleBillingClient? = null


    /**
     * The only Purchaser, because its constructor is internal; the functions below forward to it.
     */
    val instance: Purchaser = Purchaser()

    // the names the VIP pages, HomeFragment and OneTimeProductRepository call these under
    val googleBillingClient get() = billingClient
    /**
     * queryProduct, buildProduct and getProduct all run the same lookup, so each can block the
     * caller and may return null.
     */
    fun queryProduct(productId: String?, productType: String?) = instance.queryProduct(productId, productType)
    fun buildProduct(productId: String?, productType: String?) = instance.queryProduct(productId, productType)
    fun getProduct(productId: String?, productType: String?) = instance.queryProduct(productId, productType)
    fun launchPurchase(activity: WeakReference<Activity>, productId: String, productType: String, listener: PurchaseCallback) =
        instance.purchase(activity, productId, productType, listener)

    class Purchaser internal constructor() {

        /**
         * 通过谷歌查询商品详情
         */
        fun queryProduct(productId: String?, productType: String?): Product? {

            // The Play query below needs both the id and the type, so if either is null or empty
            // the result is null at once.
            if (productId.isNullOrEmpty() || productType.isNullOrEmpty()) {
                return null
            }

            // With no client there is no cache and no connection. The cache lookup that follows
            // matches on productId only, while purchase also compares the product type.
            val client = billingClient ?: return null

            // 从本地获取商品详情
            var productDetails = client.productDetailsCache
                .firstOrNull { it.second.productId == productId }
                ?.second

            // 本地没有商品详情，则通过谷歌查询 这里会阻塞
            if (productDetails == null) {
                // Wraps the single (id, type) pair in Play's query format, passing the type string
                // through unchanged.
                val productList = listOf(Pair(productId, productType)).map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.first)
                        .setProductType(it.second)
                        .build()
                }
                val queryParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

                // -999 表示尚未收到查询回调
                val responseCode = Ref.IntRef()
                responseCode.element = -999
                val productDetailsList = ArrayList<ProductDetails>()
                // The callback receives the same IntRef and list, which lets the polling loop
                // below see when an answer has arrived.
                client.billingClient.queryProductDetailsAsync(
                    queryParams,
                    ProductDetailsCallback(responseCode, productDetailsList, 0)
                )

                // 最多等待 2 秒
                val startTime = System.currentTimeMillis()
                // Busy-waits on the calling thread, checking every 5 ms, until responseCode leaves
                // -999 or 2000 ms pass. Called on the main thread, this freezes the UI for up to
                // two seconds. If time runs out and the list is still empty, productDetails ends
                // up null.
                while (responseCode.element == -999 && System.currentTimeMillis() - startTime < 2000L) {
                    SystemClock.sleep(5L)
                }
                log("productDetails:" + Gson().toJson(productDetailsList))
                // Only the first returned detail is used; an empty list gives null.
                productDetails = productDetailsList.firstOrNull()
            }

            // Neither the cache nor Play supplied details, so no Product can be built.
            val currentProductDetails = productDetails ?: return null


            //构建单品商品 单品没有优惠
            val product = if (currentProductDetails.productType != BillingClient.ProductType.SUBS) {
                // Any type other than SUBS is treated as a one-time product and returns null
                // without one-time offer details. Such a product gets an empty offerToken, no
                // cycle unit, a cycleCount of 0 and no offer.
                val oneTime = currentProductDetails.oneTimePurchaseOfferDetails ?: return null
                Product(
                    id = currentProductDetails.productId,
                    type = currentProductDetails.productType,
                    offerToken = "",
                    price = oneTime.formattedPrice,
                    priceAmountMicros = oneTime.priceAmountMicros,
                    priceCurrencyCode = oneTime.priceCurrencyCode,
                    cycleUnit = null,
                    cycleCount = 0,
                    describe = currentProductDetails.description,
                    offer = null
                )
            } else {

                // 获取商品详情的第一个优惠方案
                val offerDetails = currentProductDetails.subscriptionOfferDetails?.get(0) ?: return null

                // 获取商品详情的基本方案
                val basicPricing = offerDetails.pricingPhases
                // Play orders pricing phases in time, so the last phase is the recurring base
                // price and the first is any introductory price. For example, the phases [P1W at
                // 0, P1M at 4.99] give a base price of 4.99 with cycle unit "M" and a free-trial
                // offer with unit "W".
                val basicPricePhase = basicPricing.pricingPhaseList
                val basicPricePhaseFirst = basicPricePhase.lastOrNull() ?: return null

                // 获取商品详情的优惠方案
                val offerPricePhase = basicPricePhase.firstOrNull() ?: return null
                // A single phase means there is no introductory price, so offer is null. A first
                // phase priced at zero micros is typed freeTrial, and any other price is typed
                // offer. parseCycleUnit receives only the last letter of the ISO 8601 period, such
                // as "W" from "P1W".
                val offer = if (basicPricePhase.size == 1) null else
                    Offer(
                        type = if (offerPricePhase.priceAmountMicros == 0L) "freeTrial" else "offer",
                        price = offerPricePhase.formattedPrice,
                        priceAmountMicros = offerPricePhase.priceAmountMicros,
                        priceCurrencyCode = offerPricePhase.priceCurrencyCode,
                        cycleUnit = BillingPeriodUtils.parseCycleUnit(offerPricePhase.billingPeriod.last().toString()),
                        cycleCount = BillingPeriodUtils.parseUnitNumber(offerPricePhase.billingPeriod),
                        describe = "",
                    )

                // 构建订阅商品
                Product(
                    id = currentProductDetails.productId,
                    type = currentProductDetails.productType,
                    offerToken = offerDetails.offerToken,
                    price = basicPricePhaseFirst.formattedPrice,
                    priceAmountMicros = basicPricePhaseFirst.priceAmountMicros,
                    priceCurrencyCode = basicPricePhaseFirst.priceCurrencyCode,
                    cycleUnit = BillingPeriodUtils.parseCycleUnit(basicPricePhaseFirst.billingPeriod.last().toString()),
                    cycleCount = BillingPeriodUtils.parseUnitNumber(basicPricePhaseFirst.billingPeriod),
                    describe = "",
                    offer = offer
                )
            }
            return product
        }

        /**
         * 购买商品
         */
        fun purchase(
            activity: WeakReference<Activity>,
            productId: String,
            productType: String,
            purchaseListener: PurchaseCallback
        ) {
            // With no client, nothing happens and purchaseListener is never called.
            billingClient?.run {
                // Resets acknowledgeListener before a new flow, then installs this call's
                // listener, replacing any earlier one even if the lookup below fails.
                acknowledgeListener?.reset()
                this.purchaseListener = purchaseListener
                // This cache lookup checks both type and id; on a miss it asks the client's
                // getProductDetails.
                val productDetails =
                    productDetailsCache
                        .firstOrNull { it.first == productType && it.second.productId == productId }
                        ?.second
                        ?: getProductDetails(
                            productId,
                            productType
                        )

                // Without details, the call returns before launching and without calling the
                // listener.
                val productDetailsCurrent = productDetails ?: return@run

                // Stored on the client before the flow parameters are built, so it stays set even
                // if the purchase is abandoned below.
                this.currentProduct = productDetailsCurrent

                //构建支付的商品信息
                val productList = kotlin.run {

                    val productParamsList = mutableListOf<BillingFlowParams.ProductDetailsParams>()

                    // A subscription needs an offer token, taken from its first offer as in
                    // queryProduct. With no offers, the inner run yields null and the following ?:
                    // return@run ends the purchase. A one-time product needs only its details.
                    if (productDetailsCurrent.productType == BillingClient.ProductType.SUBS) {
                        // 获取商品信息的第一个优惠方案
                        val offerDetails =
                            productDetailsCurrent.subscriptionOfferDetails?.firstOrNull() ?: return@run null

                        // 初始化用于优惠方案的产品详情参数构建对象
                        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()

                        // 设置产品详细信息
                        productDetailsParamsBuilder.setProductDetails(productDetailsCurrent)

                        // 获取与这种产品详情关联的优惠标识
                        productDetailsParamsBuilder.setOfferToken(offerDetails.offerToken)
                        productParamsList.add(
                            productDetailsParamsBuilder.build()
                        )
                    } else {

                        // 初始化产品详情参数构建对象
                        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()

                        // 设置产品详细信息
                        productDetailsParamsBuilder.setProductDetails(productDetailsCurrent)

                        productParamsList.add(productDetailsParamsBuilder.build())
                    }
                    productParamsList
                } ?: return@run


                // 让用户通知 开始购买流程
                acknowledgeListener?.onPurchaseStart()

                // 创建支付流程参数构建对象
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productList)
                    .build()

                // 启动购买流程
                activity.get()?.let {
                    // The flow launches only while the Activity is still alive. If the weak
                    // reference was cleared, the launch is skipped with no callback, after
                    // onPurchaseStart has already fired.
                    this.billingClient.launchBillingFlow(it, billingFlowParams)
                }
            }
        }
    }
}
