package com.sysalor.aichat.init.pay

import billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.sysalor.ad.AdConfigure
import com.sysalor.aichat.application.App
import com.sysalor.googlepay.client.GoogleBillingClient
import com.sysalor.googlepay.client.InAppQueryHandler
import com.sysalor.googlepay.client.SubsQueryHandler
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayBillingTest {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    private lateinit var client: GoogleBillingClient

    @Before
    fun init() {
        // App started billing; the registry finds Remote Config empty here, so the assets count.
        client = BillingManager.billingClient!!
    }

    @After
    fun reset() {
        App.getInstance().vip = false
        AdConfigure.getInstance().enabled = true
    }

    private fun purchase(productId: String) = Purchase(
        """{"orderId":"GPA.1","productId":"$productId","purchaseTime":1,"purchaseToken":"tok_$productId","acknowledged":true}""", "")

    /** Play's answer to the purchase query: subscriptions, then one-time products. */
    private fun answerQuery(subs: List<Purchase>, inApp: List<Purchase>) {
        val counter = Ref.IntRef()
        SubsQueryHandler(counter, client).onQueryPurchasesResponse(ok, subs.toMutableList())
        InAppQueryHandler(counter, client).onQueryPurchasesResponse(ok, inApp.toMutableList())
    }

    @Test
    fun withoutPlayStoreTheUserStaysNonVip() {
        client.fetchActive()
        assertFalse(client.hasPurchases())
        assertFalse(client.hasActivePurchase())
        answerQuery(emptyList(), emptyList())
        assertFalse(App.getInstance().vip)
    }

    @Test
    fun aSubscriptionInTheQueryAnswerMakesTheUserVipWithoutAds() {
        answerQuery(listOf(purchase("vip_week")), emptyList())
        assertTrue(App.getInstance().vip)
        assertTrue(client.hasPurchases())
        val deadline = System.currentTimeMillis() + 5000
        while (AdConfigure.getInstance().enabled && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(AdConfigure.getInstance().enabled)

        answerQuery(emptyList(), emptyList())
        assertFalse(App.getInstance().vip)
    }

    @Test
    fun strategyKeysAreTypedAndOnlyPermanentOneTimeProductsAreKept() {
        val registry = PaymentProductRegistry.getInstance()
        assertEquals("vip_week_free_trial" to "subs", registry.findProduct("first_open_guide_app_pay_id"))
        assertEquals("vip_lifetime" to "inapp", registry.findProduct("vip_lifetime_permanent_pay_id"))
        assertEquals("free_plan_10" to "inapp", registry.findProduct("free_plan10"))
        assertTrue(registry.isInApp("vip_lifetime"))
        assertFalse(registry.isConsumable("vip_lifetime"))
        assertTrue(registry.isConsumable("free_plan_10"))
        assertTrue(registry.isActiveProduct("svip_month_free_trial"))
        assertFalse(registry.isActiveProduct("vip_week"))
    }

    @Test
    fun aMessagePackIsConsumedAtPlayButALifetimePurchaseMakesTheUserVip() {
        client.consumePurchase(purchase("free_plan_10"))
        assertFalse(App.getInstance().vip)
        client.consumePurchase(purchase("vip_lifetime"))
        assertTrue(App.getInstance().vip)
    }
}
