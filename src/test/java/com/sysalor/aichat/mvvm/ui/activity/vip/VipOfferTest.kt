/*
 * Checks subscription state when no Play Store answers. It covers closing the free trial page,
 * restoring with no purchases, and a purchase fed by hand through the billing query handlers and
 * then the redeem page's callback. All three tests read the SubscriptionVipRepository and
 * BillingManager.billingClient singletons. reset clears App.vip so one test's member state does
 * not leak into the next.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.app.Activity
import billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.googlepay.client.InAppQueryHandler
import com.sysalor.googlepay.client.SubsQueryHandler
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipOfferTest {
    @After
    fun reset() {
        App.getInstance().vip = false
    }

    @Test
    fun anUnpaidUserWhoClosesTheOfferIsLedOnWithoutVip() {
        // Precondition: a fresh user is offered the free trial.
        assertTrue(SubscriptionVipRepository.getInstance().isFreeTrial())
        val controller = Robolectric.buildActivity(VipFreeTrialActivity::class.java).setup()
        val page = controller.get()
        page.onBackPressed()
        assertTrue(page.isFinishing)
        // Backing out leaves with RESULT_CANCELED and without VIP.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertFalse(App.getInstance().vip)
    }

    @Test
    fun withoutPlayStoreThereIsNothingToRestore() {
        val repository = SubscriptionVipRepository.getInstance()
        assertFalse(BillingManager.billingClient!!.hasPurchases())
        // With no purchase, the subscription end time reads 0.
        assertEquals(0L, repository.subPurchaseInfo().endTime)
        assertFalse(App.getInstance().vip)
        // With nothing restored, the user is still eligible for the free trial.
        assertTrue(repository.checkFreeTrial())
    }

    @Test
    fun aPurchaseFedThroughThePageCallbackMakesTheUserVip() {
        val page = Robolectric.buildActivity(VipPayRedeemActivity::class.java).setup().get()
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        val client = BillingManager.billingClient!!
        // Test-only: Play's answer that the user now owns the subscription, then the page's callback.
        val purchase = Purchase("""{"orderId":"GPA.2","productId":"vip_week","purchaseTime":1,"purchaseToken":"t","acknowledged":true}""", "")
        val counter = Ref.IntRef()
        // The subs answer carries the one purchase, the in-app answer is empty, and both handlers
        // get the same counter.
        SubsQueryHandler(counter, client).onQueryPurchasesResponse(ok, mutableListOf(purchase))
        InAppQueryHandler(counter, client).onQueryPurchasesResponse(ok, mutableListOf())
        // The callback gets OK with no further data, and must grant VIP and finish with RESULT_OK.
        page.onPurchases(BillingResponseCode.OK, null, null)
        assertTrue(App.getInstance().vip)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // Once VIP, the page offers no retention and no free trial.
        assertFalse(page.viewModel.isRedeemable())
        assertFalse(SubscriptionVipRepository.getInstance().isFreeTrial())
    }
}
