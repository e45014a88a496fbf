package com.sysalor.googlepay.data

import androidx.room.Room
import com.sysalor.googlepay.data.disk.LocalDataSource
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscriptionStoreTest {
    private val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SubscriptionDatabase::class.java)
        .allowMainThreadQueries().build().getSubscriptionStatusDao()

    private fun status(order: String, type: Int) =
        SubscriptionStatus(productId = "p_$order", productType = type, orderId = order, purchaseTime = 5, purchaseToken = "t_$order")

    @Test
    fun aNewPurchaseReplacesTheStoredOnesAndTheServersListReplacesThemAll() = runBlocking {
        val local = LocalDataSource(dao)
        local.insertSubscription(status("a", 2))
        local.insertSubscription(status("b", 1))
        assertEquals(listOf("b" to 1), dao.getAll().map { it.orderId to it.productType })

        local.updateSubscriptions(listOf(status("c", 2), status("d", 2).copy(notificationType = 4)))
        val rows = dao.getAll()
        assertEquals(listOf("c", "d"), rows.map { it.orderId })
        assertEquals(listOf("p_d", "t_d", 4), rows[1].let { listOf(it.productId, it.purchaseToken, it.notificationType) })
    }
}
