/*
 * Covers two routes into paid offers. In the first, exporting a chat after the day's free messages
 * are spent opens the one-time message pack page, which lists three priced packs. In the second,
 * the router's VIP service opens the promotion page. Pack prices are seeded into the billing
 * client's productDetailsCache, and the spent free plan is written through AppDatabase's
 * LocalFreePlanDao. reset clears both after each test, because both live for the whole process.
 * The idle helper alternates main-looper steps with sleeps until a condition holds or time runs
 * out.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip.old

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import billing.BillingManager
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.init.pay.playInAppDetails
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aichat.mvvm.ui.dialog.export.ChatExportDialog
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.service.vip.SubscriptionVipServiceImpl
import com.sysalor.router.service.vip.wrap.SubscriptionVipServiceWrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OneTimePaymentActivityTest {
    @After
    fun reset() {
        // The cache and the free plan table are shared across tests, so both are emptied
        // afterwards.
        BillingManager.billingClient?.productDetailsCache?.clear()
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getLocalFreePlanDao().clear() }
    }

    @Test
    fun aSavedExportOffersTheMessagePacksOfTheStrategyOncePerDay() {
        // Play's prices of the three packs in payment/OneTimePayment.json (test-only: no Play Store here)
        listOf(10 to 990_000L, 50 to 3_990_000L, 100 to 6_990_000L).forEach { (count, micros) ->
            BillingManager.billingClient!!.productDetailsCache
                .add("inapp" to playInAppDetails("free_plan_$count", micros, "$" + micros / 10_000 / 100.0))
        }
        // The export writes into the provider registered for "media".
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // a user who has spent today's five free messages
        AppRemoteConfigs.getInstance().configMap.clear()
        val now = System.currentTimeMillis()
        runBlocking {
            // The stored plan has five free messages, all five used, and runs from now until one
            // minute later.
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getLocalFreePlanDao()
                .insert(LocalFreePlanInfo(id = 1, freeCount = 5, useCount = 5, planStartDate = now, planEndDate = now + 60_000))
            AppDataInfoManager.getInstance().initTodayInfo()
            // One message from expert 7 gives the export dialog, opened for the same id, something
            // to export.
            MessageRepository.getInstance().insertData(MessageBean(expertId = 7, fromType = 2, msgContent = "Hello"))
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ChatExportDialog(7).show(host.supportFragmentManager)
        // The dialog is given two seconds of wall time to show, with no condition to end early.
        idle(2_000) { false }
        host.supportFragmentManager.fragments.first().requireView().findViewById<android.view.View>(R.id.export_txt).performClick()
        // peek does not consume the recorded intent, so nextStartedActivity below still returns
        // it.
        idle(10_000) { shadowOf(host).peekNextStartedActivity() != null }
        val offer = shadowOf(host).nextStartedActivity
        assertEquals(OneTimePaymentActivity::class.java.name, offer.component?.className)
        // Once the offer has been shown from an export, showOneTimeByExport returns false for the
        // rest of the day.
        assertFalse(runBlocking { AppDataInfoManager.getInstance().showOneTimeByExport() })

        val page = Robolectric.buildActivity(OneTimePaymentActivity::class.java, offer).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_product)
        idle(5_000) { list.childCount > 0 }
        // One row per pack, for 10, 50 and 100 credits.
        assertEquals(3, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("10 credits", first.findViewById<TextView>(R.id.tv_title).text.toString())
        // The seeded price is 990_000 / 10_000 = 99 in Long division, then 99 / 100.0 = 0.99,
        // giving "$0.99".
        assertEquals("$0.99", first.findViewById<TextView>(R.id.tv_total_price).text.toString())
        // The unit price is 0.99 / 10 = 0.099, which rounds to "$0.10" per credit.
        assertEquals("$0.10 / Credit", first.findViewById<TextView>(R.id.tv_unit_price).text.toString())
        // The first pack is selected by default.
        assertTrue(first.isSelected)
    }

    @Test
    fun theRouterFindsTheVipServiceAndItsLauncherOpensThePromotion() {
        assertTrue(SubscriptionVipServiceWrap.getService() is SubscriptionVipServiceImpl)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        // The launcher is obtained after create but before start, since AndroidX result launchers
        // must be registered before the activity reaches STARTED.
        val launcher = SubscriptionVipServiceWrap.vipPromotionActivityLauncher(controller.get())!!
        val host = controller.start().resume().get()
        // The launcher is called with input 3 and an empty result callback.
        launcher.launch(3) {}
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VipPromotionActivity::class.java.name, intent.component?.className)
        // without Play no product is found: the sheet opens with its own texts
        val promotion = Robolectric.buildActivity(VipPromotionActivity::class.java, intent).setup().get()
        idle(1_000) { false }
        // With no product found, the pay area is still shown, using the sheet's own texts.
        assertTrue(promotion.findViewById<android.view.View>(R.id.cl_pay).isShown)
    }

    /**
     * Each round advances the looper 100 ms and sleeps 20 ms, until done is true or ms of wall
     * time pass. Running out of time does not fail here: the caller's assertions decide.
     */
    private fun idle(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
