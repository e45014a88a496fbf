package listener

/** The name BillingManager and BaseVipFragment import PurchaseCallback under. */
typealias PurchaseCallback = purchase.PurchaseCallback
