package com.sysalor.googlepay.data.net.server

import com.sysalor.googlepay.data.SubscriptionStatus

/**
 * The purchase-verification server.
 */
interface ServerFunctions {
    /** The server's status of each local purchase it knows; the others are left out. */
    suspend fun fetchSubscriptionStatus(localSubscriptionStatus: List<SubscriptionStatus>): List<SubscriptionStatus>

    object ServerUrls {
        /** The server's address, ending in "/": the setting pay_server_base_url. */
        val baseUrl: String
            get() = billing.BillingManager.appContext?.getString(com.obsavel.videoeditorprofree.R.string.pay_server_base_url) ?: ""
    }
}
