package com.sysalor.googlepay.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase as stored in `subscriptions` and as the verification server describes it.
 * productType: 1 one-time, 2 subscription.
 */
@Entity(tableName = "subscriptions")
data class SubscriptionStatus(
    @PrimaryKey(autoGenerate = true)
    var primaryKey: Int = 0,
    var productId: String = "",
    var productType: Int = 0,
    var orderId: String = "",
    var purchaseTime: Long = 0,
    var purchaseToken: String = "",
    var vipStatus: Int = 0,
    /** The server's latest notification for this purchase; -2 means it knows none. */
    var notificationType: Int = 0,
)
