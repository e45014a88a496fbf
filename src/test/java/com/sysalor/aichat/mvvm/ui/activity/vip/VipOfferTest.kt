package com.sysalor.aichat.mvvm.ui.activity.vip

import android.app.Activity
import android.content.pm.ServiceInfo
import android.os.Bundle
import billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayBillingInitializer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipOfferTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        // The product registry asks Firebase Remote Config first; it is empty here, so the assets count.
        if (FirebaseApp.getApps(context).isEmpty()) {
            shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
                name = "com.google.firebase.components.ComponentDiscoveryService"
                packageName = context.packageName
                metaData = Bundle().apply {
                    for (r in listOf("remoteconfig.RemoteConfigRegistrar", "installations.FirebaseInstallationsRegistrar",
                            "abt.component.AbtRegistrar")) {
                        putString("com.google.firebase.components:com.google.firebase.$r", "com.google.firebase.components.ComponentRegistrar")
                    }
                }
            })
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("test").setApiKey("test").build())
        }
        PayBillingInitializer().init(context)
    }

    @After
    fun reset() {
        App.getInstance().vip = false
    }

    @Test
    fun anUnpaidUserWhoClosesTheOfferIsLedOnWithoutVip() {
        assertTrue(SubscriptionVipRepository.getInstance().isFreeTrial())
        val controller = Robolectric.buildActivity(VipFreeTrialActivity::class.java).setup()
        val page = controller.get()
        page.onBackPressed()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertFalse(App.getInstance().vip)
    }

    @Test
    fun withoutPlayStoreThereIsNothingToRestore() {
        val repository = SubscriptionVipRepository.getInstance()
        assertFalse(BillingManager.billingClient!!.hasPurchases())
        assertEquals(0L, repository.subPurchaseInfo().endTime)
        assertFalse(App.getInstance().vip)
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
        SubsQueryHandler(counter, client).onQueryPurchasesResponse(ok, mutableListOf(purchase))
        InAppQueryHandler(counter, client).onQueryPurchasesResponse(ok, mutableListOf())
        page.onPurchases(BillingResponseCode.OK, null, null)
        assertTrue(App.getInstance().vip)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // Once VIP, the page offers no retention and no free trial.
        assertFalse(page.viewModel.isRedeemable())
        assertFalse(SubscriptionVipRepository.getInstance().isFreeTrial())
    }
}
