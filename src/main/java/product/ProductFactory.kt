package product

import billing.BillingManager
import com.sysalor.googlepay.data.Product

/**
 * Builds a page's product from a registry entry (product id, "subs" or "inapp") with its store
 * details; null while the store has not answered. Blocks, so callers run it off the main thread.
 */
object ProductFactory {
    fun createProduct(productId: String, productType: String): Product? =
        BillingManager.queryProduct(productId, productType)
}
