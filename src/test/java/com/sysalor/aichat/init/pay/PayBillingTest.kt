/*
 * Robolectric tests of Play billing handling: how purchase-query answers, consumption and the
 * product registry set the user's VIP state, the ad switch and message-pack credits. Play's
 * answers are simulated by calling the query handlers' callbacks directly with an OK result, and
 * purchases are built from JSON. The billing client is the one the App already created, so its
 * state carries across tests. reset() sets VIP back to false and ads back on after each test.
 */
package com.sysalor.aichat.init.pay

import android.provider.Settings
import appserver.AppStandInServer
import billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.sysalor.ad.AdConfigure
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.ServiceFreePlanInfoRepository
import com.sysalor.common.BaseContext
import com.sysalor.googlepay.client.GoogleBillingClient
import com.sysalor.googlepay.client.InAppQueryHandler
import com.sysalor.googlepay.client.SubsQueryHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Play's details of a one-time product, as its product query answers them (test-only: no Play Store here). */
fun playInAppDetails(productId: String, micros: Long, price: String): ProductDetails =
    ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(
        """{"productId":"$productId","type":"inapp","oneTimePurchaseOfferDetails":""" +
            """{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price"}}""")

@RunWith(RobolectricTestRunner::class)
class PayBillingTest {
    // One OK result, shared by every simulated Play answer in this class.
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    private lateinit var client: GoogleBillingClient

    @Before
    fun init() {
        // App started billing; the registry finds Remote Config empty here, so the assets count.
        client = BillingManager.billingClient!!
    }

    @After
    fun reset() {
        // Tests change these singletons, so they are restored after each test to keep the next
        // test independent of the last.
        App.getInstance().vip = false
        AdConfigure.getInstance().enabled = true
    }

    // Builds a Purchase from Play's JSON form with an empty signature. The token is derived from
    // the product id, and the purchase is already acknowledged.
    private fun purchase(productId: String, quantity: Int = 1) = Purchase(
        """{"orderId":"GPA.1","productId":"$productId","quantity":$quantity,"purchaseTime":1,"purchaseToken":"tok_$productId","acknowledged":true}""", "")

    /** Play's answer to the purchase query: subscriptions, then one-time products. */
    private fun answerQuery(subs: List<Purchase>, inApp: List<Purchase>) {
        // The same counter goes to both handlers, as the two answers of one query.
        val counter = Ref.IntRef()
        SubsQueryHandler(counter, client).onQueryPurchasesResponse(ok, subs.toMutableList())
        InAppQueryHandler(counter, client).onQueryPurchasesResponse(ok, inApp.toMutableList())
    }

    @Test
    fun withoutPlayStoreTheUserStaysNonVip() {
        // With no Play Store, fetchActive leaves the client with no purchases. The empty query
        // answer then settles VIP as false.
        client.fetchActive()
        assertFalse(client.hasPurchases())
        assertFalse(client.hasActivePurchase())
        answerQuery(emptyList(), emptyList())
        assertFalse(App.getInstance().vip)
    }

    @Test
    fun aSubscriptionInTheQueryAnswerMakesTheUserVipWithoutAds() {
        // One subscription in the answer makes the user VIP at once. Ads are switched off
        // asynchronously, so the flag is polled every 10 ms for up to 5 s.
        answerQuery(listOf(purchase("vip_week")), emptyList())
        assertTrue(App.getInstance().vip)
        assertTrue(client.hasPurchases())
        val deadline = System.currentTimeMillis() + 5000
        while (AdConfigure.getInstance().enabled && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(AdConfigure.getInstance().enabled)

        // A later empty answer takes VIP away again, so VIP follows the latest query rather than
        // staying set.
        answerQuery(emptyList(), emptyList())
        assertFalse(App.getInstance().vip)
    }

    @Test
    fun strategyKeysAreTypedAndOnlyPermanentOneTimeProductsAreKept() {
        val registry = PaymentProductRegistry.getInstance()
        // findProduct maps a strategy key to a pair of product id and type, either subs or inapp.
        assertEquals("vip_week_free_trial" to "subs", registry.findProduct("first_open_guide_app_pay_id"))
        assertEquals("vip_lifetime" to "inapp", registry.findProduct("vip_lifetime_permanent_pay_id"))
        assertEquals("free_plan_10" to "inapp", registry.findProduct("free_plan10"))
        assertTrue(registry.isInApp("vip_lifetime"))
        // A lifetime product is inapp but not consumable, while a message pack such as
        // free_plan_10 is consumable. Of the two subscriptions checked, only svip_month_free_trial
        // counts as active.
        assertFalse(registry.isConsumable("vip_lifetime"))
        assertTrue(registry.isConsumable("free_plan_10"))
        assertTrue(registry.isActiveProduct("svip_month_free_trial"))
        assertFalse(registry.isActiveProduct("vip_week"))
    }

    @Test
    fun aMessagePackIsConsumedAtPlayButALifetimePurchaseMakesTheUserVip() {
        // Consuming the consumable pack leaves VIP off. Consuming the non-consumable lifetime
        // product grants VIP.
        client.consumePurchase(purchase("free_plan_10"))
        assertFalse(App.getInstance().vip)
        client.consumePurchase(purchase("vip_lifetime"))
        assertTrue(App.getInstance().vip)
    }

    @Test
    fun aConsumedPackCreditsItsCountTimesTheQuantityAtThePlanServer() = runBlocking {
        // Port 0 lets the server pick a free port, and baseUrl points the app's requests at it.
        val server = AppStandInServer.start(0)
        BaseContext.baseUrl = server.baseUrl()
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "pack-buyer")
        // The pack's details are cached first, paired with their type, before the consume is
        // answered.
        client.productDetailsCache.add("inapp" to playInAppDetails("free_plan_10", 990_000, "$0.99"))
        try {
            // Play's answer to consuming two packs of 10
            client.acknowledgeListener!!.consume(purchase("free_plan_10", quantity = 2))
            val plan = ServiceFreePlanInfoRepository.getInstance()
            val deadline = System.currentTimeMillis() + 10_000
            while (plan.getFreePlanInfo()?.excitationNumber != 20 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(20, plan.getFreePlanInfo()?.excitationNumber)
            assertFalse(App.getInstance().vip)
        } finally {
            // Runs even when an assertion fails, so later tests see an empty cache and no running
            // server.
            client.productDetailsCache.clear()
            server.stop()
        }
    }
}
