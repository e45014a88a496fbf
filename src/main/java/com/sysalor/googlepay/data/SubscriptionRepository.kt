package com.sysalor.googlepay.data

import androidx.lifecycle.LiveData
import billing.BillingManager
import com.sysalor.googlepay.data.disk.LocalDataSource
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase
import com.sysalor.googlepay.data.net.server.ServerFunctions
import com.sysalor.googlepay.data.net.server.ServerFunctionsImpl
import dao.SubscriptionDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The stored purchases, checked against the verification server on refresh.
 */
class SubscriptionRepository private constructor(
    private val dao: SubscriptionDao,
    private val server: ServerFunctions
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val subscriptionStatus: LiveData<List<SubscriptionStatus>> = dao.getSubscriptions()

    /** Sends the stored purchases to the server and keeps what it confirms; with no answer the rows stay. */
    fun refresh() {
        scope.launch {
            val confirmed = server.fetchSubscriptionStatus(dao.getAll())
            if (confirmed.isNotEmpty()) LocalDataSource.getInstance(dao).updateSubscriptions(confirmed)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: SubscriptionRepository? = null

        /** Needs BillingManager.appContext, which PayBillingInitializer sets. */
        fun get(): SubscriptionRepository = INSTANCE ?: synchronized(this) {
            INSTANCE ?: SubscriptionRepository(
                SubscriptionDatabase.getInstance(BillingManager.appContext!!).getSubscriptionStatusDao(),
                ServerFunctionsImpl()
            ).also { INSTANCE = it }
        }
    }
}
