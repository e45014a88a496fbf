/*
 * Wraps the Play Billing BillingClient to connect, load the user's existing purchases and the
 * catalog's product details, take in new purchase results, and then either acknowledge a
 * subscription or consume an in-app item. When a connection succeeds, onBillingSetupFinished
 * empties the in-memory purchases and productDetailsCache and starts the two companion queries,
 * each of which splits its work into a subs request and an inapp request. onPurchasesUpdated reads
 * currentProduct to choose between acknowledgePurchase and consumePurchase, so currentProduct has
 * to be set before a purchase flow starts. The get/has helpers block the calling thread while they
 * poll, for up to two or three seconds per wait.
 */
package com.sysalor.googlepay.client

import android.content.Context
import android.os.SystemClock
import android.util.Log

import androidx.transition.RFLS.kdjeTw

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.sysalor.googlepay.data.SubscriptionStatus
import com.sysalor.googlepay.data.disk.LocalDataSource
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase

import pay.PayStateListener
import purchase.ProductCatalog
import purchase.PurchaseCallback

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The instance is both the connection listener passed to startConnection and the purchases
 * listener set in init, so setup results and purchase results both arrive on this object.
 */
class GoogleBillingClient constructor(context: Context) : BillingClientStateListener, PurchasesUpdatedListener {

    companion object {

        /**
         * Sends the subs and inapp purchase queries at the same time, without waiting between
         * them. Both handlers get the same counter, so they can tell when both replies have
         * arrived.
         */
        fun queryPurchasesAsync(googleBillingClient: GoogleBillingClient) {
            // 同时查询 inapp 和 subs 的
            val counter = Ref.IntRef()

            val subsHandler = SubsQueryHandler(counter, googleBillingClient)

            val inappHandler = InAppQueryHandler(
                counter,
                googleBillingClient
            )

            googleBillingClient.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                subsHandler
            )

            googleBillingClient.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                inappHandler
            )
        }

        /**
         * Builds one product-details request per product type from the catalog. Empty batches are
         * skipped, so a catalog with only subscriptions sends a single request.
         */
        fun queryProductDetails(googleBillingClient: GoogleBillingClient) {
            val counter = Ref.IntRef()

            // 划分是订阅的还是内购的
            val subsBatch = ConcurrentHashMap<String, String>()
            val inappBatch = ConcurrentHashMap<String, String>()
            googleBillingClient.productCatalog?.getProducts()?.forEach {
                val productId = it.value.first
                val productType = it.value.second
                // Only the exact string "subs" counts as a subscription; any other type, including
                // a misspelled one, goes into the inapp batch. Because the maps are keyed by
                // productId, a repeated id keeps only the type of its last entry.
                if (productType == "subs") {
                    subsBatch[productId] = productType
                } else {
                    inappBatch[productId] = productType
                }
            }

            // query subs product data
            val subsQPList = subsBatch.entries.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.key)
                    .setProductType(it.value)
                    .build()
            }
            // The request is only built when the list is non-empty, so a type with no products
            // sends no query.
            if (subsQPList.isNotEmpty()) {
                val subsQueryParams = QueryProductDetailsParams.newBuilder().setProductList(subsQPList).build()
                googleBillingClient.billingClient.queryProductDetailsAsync(subsQueryParams,
                    SubsQueryHandler(counter, googleBillingClient)
                )
            }

            // query inapp product data
            val inappQPList = inappBatch.entries.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.key)
                    .setProductType(it.value)
                    .build()
            }
            if (inappQPList.isNotEmpty()) {
                val queryParams = QueryProductDetailsParams.newBuilder().setProductList(inappQPList).build()
                googleBillingClient.billingClient.queryProductDetailsAsync(queryParams,
                    InAppQueryHandler(counter, googleBillingClient)
                )
            }
        }
    }

    // region
    val context: Context

    /**
     * Volatile because IO coroutines and the blocking helpers read and write this flag from
     * different threads. While it is true, hasPurchases and hasActivePurchase answer from the
     * purchases list and skip Google.
     */
    @Volatile
    var purchasesCached = false
    val scope: CoroutineScope = MainScope()

    var purchaseListener: PurchaseCallback? = null
    var acknowledgeListener: PayStateListener? = null
    var productCatalog: ProductCatalog? = null
    var billingClient: BillingClient
    var currentProduct: ProductDetails? = null
    /**
     * Synchronized because it is filled from billing callbacks and an IO coroutine but read from
     * caller threads.
     */
    val purchases: MutableList<Purchase> = Collections.synchronizedList(mutableListOf())
    /**
     * Holds productId and ProductDetails pairs, so a lookup has to scan the list instead of using
     * a key.
     */
    val productDetailsCache = Collections.synchronizedList(
        mutableListOf<Pair<String, ProductDetails>>()
    )
    // endregion

    // region the names the VIP pages and HomeFragment read these under
    val purchasesQueried get() = purchasesCached
    /**
     * productMatcher and productConfig both return the same productCatalog object.
     */
    val productMatcher get() = productCatalog
    val productConfig get() = productCatalog
    val payStateListener get() = acknowledgeListener
    val productDetailsList get() = productDetailsCache
    /**
     * Delegates to the currentProduct property, so reads and writes through either name use the
     * same value.
     */
    var currentProductDetails by ::currentProduct
    fun queryPurchases() = getPurchases()
    // endregion

    init {
        this.context = context
        // Building the client needs the application context, so a context without one fails here
        // before any BillingClient exists.
        val applicationContext = context.applicationContext
            ?: throw IllegalArgumentException(kdjeTw.pwt)
        // enablePendingPurchases lets purchases that are not yet paid reach onPurchasesUpdated.
        // The setListener(this) call routes every purchase result to this class.
        this.billingClient = BillingClient.newBuilder(applicationContext).enablePendingPurchases().setListener(this).build()
    }

    fun startConnection() {
        // A call while already connected does nothing. A new connection resets purchasesCached, so
        // cached answers are not used until the purchases have been loaded again.
        if (!billingClient.isReady) {
            purchasesCached = false

            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only responseCode 0 (OK) loads data. Any other setup result leaves the caches as they
        // are and starts no queries.
        if (billingResult.responseCode == 0) {
            scope.launch(Dispatchers.IO) {
                purchases.clear()
                productDetailsCache.clear()
                queryPurchasesAsync(this@GoogleBillingClient)
                queryProductDetails(this@GoogleBillingClient)
            }
        }
    }

    /**
     * 购买监听
     *
     * [billingResult] 响应码
     * [purchases] 购买商品结果
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val code = billingResult.responseCode
        val msg = billingResult.debugMessage
        Log.e("billing", "响应code :$code \nresponse msg : $msg")

        //空判断
        if (purchases.isNullOrEmpty()) {
            // An empty or null list is reported as failure code 1 before the response code is
            // checked. A cancel that comes with no purchases therefore ends here, not in the
            // user-canceled branch.
            purchaseListener?.onPurchases(
                1,
                msg,
                "failure: MutableList<Purchase> is null",
            )
            return
        }

        // -2 and -1 are the library's FEATURE_NOT_SUPPORTED and SERVICE_DISCONNECTED codes, and 1
        // is USER_CANCELED. The listener gets 2 for the first two codes and 1 for everything else
        // except OK.
        when (code) {
            -2, -1 -> {
                // not supported or service disconnected
                purchaseListener?.onPurchases(2, msg, "failure: feature not supported or service disconnected")
            }
            0 -> {
                //购买成功
                this.purchases.addAll(purchases)

                // Only the first purchase in the batch is passed on to listeners, confirmed and
                // saved, although the whole batch is added to the purchases list.
                val purchase = purchases[0]

                acknowledgeListener?.onPurchaseSuccess(purchase)

                val verifyMsg = "pay success and verifying"
                val listenerMsg = "verify : start verify purchase"
                // -2 tells the purchase listener that payment succeeded but confirmation is still
                // pending. Final success, code 0, is reported later.
                purchaseListener?.onPurchases(-2, verifyMsg, listenerMsg)
                // If currentProduct is null or has any other type, the purchase is neither
                // acknowledged nor consumed.
                if (currentProduct?.productType == "subs") {
                    acknowledgePurchase(purchase) // 确认订阅
                } else if (currentProduct?.productType == "inapp") {
                    consumePurchase(purchase) // 消耗内购并确认
                }

                scope.launch(Dispatchers.IO) {
                    // 将购买信息进行持久化
                    val context = context.applicationContext
                    val localDataSource = LocalDataSource.getInstance(
                        SubscriptionDatabase.getInstance(context).getSubscriptionStatusDao()
                    )
                    localDataSource.insertSubscription(SubscriptionStatus().apply {
                        this.orderId = purchase.orderId
                        this.productId = purchase.products[0]
                        this.purchaseTime = purchase.purchaseTime
                        this.purchaseToken = purchase.purchaseToken
                        // Stored as 1 only for "inapp" in any letter case; subs, a null
                        // currentProduct and any other type are all stored as 2.
                        this.productType = if (currentProduct?.productType?.lowercase() == "inapp") 1 else 2
                    })
                }
            }
            1 -> {
                // 用户取消
                purchaseListener?.onPurchases(1, msg, "failure: user canceled")
            }
            else -> {
                //未知错误
                purchaseListener?.onPurchases(1, msg, "failure: unknow error")
            }
        }
    }

    /**
     * If the client is not ready, this only starts a connection, and onBillingSetupFinished runs
     * the queries once setup succeeds. Unlike setup, a refresh on a ready client does not clear
     * purchases or productDetailsCache first.
     */
    fun fetchActive() {
        if (!billingClient.isReady) {
            startConnection()
        } else {
            scope.launch(Dispatchers.IO) {
                purchasesCached = false
                queryPurchasesAsync(this@GoogleBillingClient)
                queryProductDetails(this@GoogleBillingClient)
            }
        }
    }

    /**
     * 确认购买的消耗品（内购）.
     *
     * @param purchase 购买信息
     */
    fun consumePurchase(purchase: Purchase) {
        // With no catalog the item is treated as consumable. Example: productCatalog is null, so
        // isConsume is true and the purchase is consumed through Google.
        val isConsume = productCatalog?.isConsumable(purchase.products[0]) ?: true
        if (!isConsume) {
            // 不可消耗的单品（如永久会员）：不向谷歌消耗，直接回报成功
            acknowledgeListener?.onVerifyResult(true)
            acknowledgeListener?.onConsumeResult(true)
            // Code 0 marks final success; the purchase's JSON goes in the third argument.
            purchaseListener?.onPurchases(0, "", purchase.originalJson)
            return
        }
        val purchaseToken = purchase.purchaseToken
        val billingClient = billingClient

        // The purchase token is a platform type from Java, so the null check is done here before
        // it reaches the params builder.
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val consumeParams: ConsumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The same handler type serves both consume and acknowledge, and gets both this client and
        // the purchase.
        val listener = PurchaseResponseHandler(this, purchase)
        billingClient.consumeAsync(consumeParams, listener)
    }

    /**
     * 订阅购买完成确认.
     *
     * @param purchase 购买信息
     */
    fun acknowledgePurchase(purchase: Purchase) {
        // Purchases that are already acknowledged are skipped without any callback, so listeners
        // hear nothing for them.
        if (!purchase.isAcknowledged) {
            val token = purchase.purchaseToken
            val billingClient = billingClient

            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
            val listener = PurchaseResponseHandler(this, purchase)
            billingClient.acknowledgePurchase(params, listener)
        }
    }

    fun getProductDetails(productId: String, productType: String): ProductDetails? {
        val productList = mutableListOf<QueryProductDetailsParams.Product>().apply {
            add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            )
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // -999 marks "no answer yet". The wait ends as soon as this value changes or 2000 ms have
        // passed; in the second case null is returned.
        val flag = Ref.IntRef()
        flag.element = -999
        val mutable = arrayListOf<ProductDetails>()
        billingClient.queryProductDetailsAsync(params, ProductDetailsCallback(flag, mutable, 1))
        // 最多等待 2 秒的查询结果
        val time = System.currentTimeMillis()
        while (flag.element == -999 && System.currentTimeMillis() - time < 2000) {
            SystemClock.sleep(5)
        }
        return if (mutable.isNotEmpty()) mutable[0] else null
    }

    // 同步查询 subs 和 inapp 的购买记录，最多等待 3 秒
    fun getPurchases(): ArrayList<Purchase> {
        val result = ArrayList<Purchase>()
        // Counts replies, 0 to 2. Each listener adds one even when its response code is not OK, so
        // a failed query does not make the wait run out.
        val flag = Ref.IntRef()
        val skuJob = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        billingClient.queryPurchasesAsync(skuJob, PurchasesResponseListener { r, list ->
            if (r.responseCode == 0) result.addAll(list)
            flag.element++
        })
        val inappJob = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        billingClient.queryPurchasesAsync(inappJob, PurchasesResponseListener { r, list ->
            // 永久单品保留，其余内购交给 consumePurchase
            if (r.responseCode == 0) for (p in list) {
                // A product that the catalog marks as isInApp is returned; any other product is
                // sent to consumePurchase instead of being returned. With a null catalog, every
                // inapp purchase is consumed.
                if (productCatalog?.isInApp(p.products[0]) == true) result.add(p) else consumePurchase(p)
            }
            flag.element++
        })
        val time = System.currentTimeMillis()
        // Returns whatever has arrived after both replies or after 3000 ms. Example: if only the
        // subs reply has come back by then, the list holds subscriptions only.
        while (flag.element < 2 && System.currentTimeMillis() - time < 3000) {
            SystemClock.sleep(10)
        }
        return result
    }

    fun hasPurchases(): Boolean {
        // A true purchasesCached means the purchases list is trusted as it stands, even if it is
        // empty.
        if (purchasesCached) {
            return purchases.isNotEmpty()
        }
        if (!billingClient.isReady) {
            var ready = false
            val time = System.currentTimeMillis()
            // Polls every 50 ms for up to about 2000 ms, waiting for a connection that may be in
            // progress.
            while (System.currentTimeMillis() - time <= 2000 && !ready) {
                SystemClock.sleep(50)
                ready = billingClient.isReady
            }
            if (ready) {
                // Calling itself again either uses a cache filled in the meantime or reaches the
                // live query below. If the client never becomes ready, it starts a connection and
                // returns false instead of waiting longer.
                return hasPurchases()
            } else {
                startConnection()
                return false
            }
        }
        return getPurchases().isNotEmpty()
    }

    fun hasActivePurchase(): Boolean {
        if (purchasesCached) {
            // A null result from the catalog, for example when there is no catalog, counts as not
            // active.
            purchases.forEach { p ->
                val isActive = productCatalog?.isActiveProduct(p.products[0])
                if (isActive != null && isActive) {
                    return true
                }
            }
            return false
        }
        if (!billingClient.isReady) {
            var ready = false
            val time = System.currentTimeMillis()
            while (System.currentTimeMillis() - time <= 2000 && !ready) {
                SystemClock.sleep(50)
                ready = billingClient.isReady
            }
            if (ready) {
                return hasActivePurchase()
            } else {
                startConnection()
                return false
            }
        }
        // Same live path as hasPurchases, but a purchase only counts if the catalog marks its
        // first product as active.
        getPurchases().forEach { p ->
            val isActive = productCatalog?.isActiveProduct(p.products[0])
            if (isActive != null && isActive) {
                return true
            }
        }
        return false
    }

    /**
     * Nothing happens on disconnect; the next fetchActive, hasPurchases or hasActivePurchase call
     * finds the client not ready and reconnects.
     */
    override fun onBillingServiceDisconnected() {
    }
}
