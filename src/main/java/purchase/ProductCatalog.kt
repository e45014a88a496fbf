package purchase

import java.util.concurrent.ConcurrentHashMap

/**
 * The products an app sells, for GoogleBillingClient: each key (a slot of the payment strategy)
 * maps to a product id and its type, "inapp" or "subs". The app supplies the map and says which
 * keys are permanent and which are SVIP; the rules below are worked out from that.
 */
abstract class ProductCatalog {
    abstract fun loadProducts(): ConcurrentHashMap<String, Pair<String, String>>
    abstract fun getProducts(): ConcurrentHashMap<String, Pair<String, String>>
    abstract fun isPermanentKey(key: String): Boolean
    abstract fun isSvipKey(key: String): Boolean

    /** The product of the newest purchase that was confirmed. */
    @Volatile
    var purchasedProductId: String? = null

    fun markPurchased(productId: String) {
        purchasedProductId = productId
    }

    private fun keysOf(productId: String) =
        getProducts().filterValues { it.first == productId }.keys

    /** A one-time product that its owner keeps (a lifetime VIP): never consumed. */
    fun isInApp(productId: String) = getProducts().any {
        it.value.first == productId && it.value.second == "inapp" && isPermanentKey(it.key)
    }

    /** One-time products that are used up once bought (message packs), and unknown ones. */
    fun isConsumable(productId: String) = !isInApp(productId)

    /** An SVIP product: what the SVIP page restores. */
    fun isActiveProduct(productId: String) = keysOf(productId).any { isSvipKey(it) }

    // the names HomeFragment and VipActivity call isInApp under
    fun isLifetime(productId: String) = isInApp(productId)
    fun matches(productId: String) = isInApp(productId)
}
