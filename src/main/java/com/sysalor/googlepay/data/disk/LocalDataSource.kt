/*
 * Stores subscription records through the DAO, with one shared instance for the process. Each
 * write replaces the whole stored set: every row is deleted first, so afterwards the table holds
 * only what was just passed in.
 */
package com.sysalor.googlepay.data.disk

import com.sysalor.googlepay.data.SubscriptionStatus
import dao.SubscriptionDao

class LocalDataSource(private val subscriptionStatusDao: SubscriptionDao) {

    companion object {
        @Volatile
        private var INSTANCE: LocalDataSource? = null
        /**
         * The DAO from the first call is kept; later calls return that same instance and ignore
         * their argument.
         */
        fun getInstance(subscriptionStatusDao: SubscriptionDao): LocalDataSource =
                INSTANCE ?: synchronized(this) {
                            INSTANCE ?: LocalDataSource(subscriptionStatusDao).also { INSTANCE = it }
                        }
    }

    suspend fun insertSubscription(subscriptionStatus: SubscriptionStatus) {
        subscriptionStatusDao.deleteAll()
        subscriptionStatusDao.insert(subscriptionStatus)
    }

    suspend fun updateSubscriptions(subscriptions: List<SubscriptionStatus>) {
        subscriptionStatusDao.deleteAll()
        subscriptionStatusDao.insertAll(subscriptions)
    }
}
