package v1

/** The name BaseVipActivity imports PurchaseCallback under. */
typealias PurchaseCallback = purchase.PurchaseCallback
