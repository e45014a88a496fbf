package purchase

/**
 * The page that started a purchase hears its outcome here. state: 0 paid, 1 cancelled or failed,
 * 2 not supported or disconnected, -1 confirmation failed, -2 paid and being confirmed.
 */
interface PurchaseCallback {
    fun onPurchases(state: Int, msg: String?, debugMsg: String?)
}
