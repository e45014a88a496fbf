package constants.pay

object PayConstants {
    /** The pay channel the purchase servers are told (BillingManager.currentProductType). */
    const val PRODUCT_TYPE = "GOOGLEPLAY"
}
