package pay

import com.android.billingclient.api.Purchase

/**
 * What GoogleBillingClient reports about purchases (its acknowledgeListener), and the hooks an
 * app implements to act on it (PayHook). The reports are routed to the hooks here.
 */
interface PayStateListener {
    fun applyVipState(isVip: Boolean)
    fun applyVipStateAndRefresh(isVip: Boolean)
    fun updateAdConfigs(isVip: Boolean)
    fun registerDevice()
    fun reportPurchase()
    fun reportPurchase(purchase: Purchase)
    fun updateAwardConfig(purchase: Purchase)

    /** A new purchase is being set up; the device id goes to analytics before it starts. */
    fun reset() = registerDevice()

    /** The billing screen is about to open. */
    fun onPurchaseStart() = reportPurchase()

    fun onPurchaseSuccess(purchase: Purchase) = reportPurchase(purchase)

    /** A kept one-time product (not consumed) was confirmed: the user has paid. */
    fun onVerifyResult(verified: Boolean) {
        if (verified) setPaid(true)
    }

    fun onConsumeResult(consumed: Boolean) {
        if (consumed) setActive(true)
    }

    fun setPaid(paid: Boolean) = applyVipState(paid)

    /** Subscribers see no ads. */
    fun setSubscribed(subscribed: Boolean) = updateAdConfigs(subscribed)

    fun setActive(active: Boolean) = applyVipStateAndRefresh(active)

    /** A consumed one-time product (a message pack) grants its award. */
    fun consume(purchase: Purchase) = updateAwardConfig(purchase)

    // the names BaseVipFragment calls these under
    fun onStartPay() = reset()
    fun onLaunchBillingFlow() = onPurchaseStart()
}
