/*
 * Drives the settings screen and its SettingFragment under Robolectric. It covers the VIP card,
 * the sound switch stored through SPUtil, the terms row opening a web page, and a half-minute hold
 * on the language row that resets the free plan. Every opened page's controller is kept in pages,
 * so reset can take each one through pause, stop and destroy. reset then idles and clears the
 * App-wide VIP flag. open idles once after setup, so work posted during creation has run before
 * anything is asserted.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import billing.BillingManager
import app.logging.Logs
import com.obsavel.videoeditorprofree.R
import com.sysalor.common.R as CommonR
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.fragment.home.SettingFragment
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.util.SPUtil
import com.sysalor.googlepay.data.CycleUnit
import com.sysalor.googlepay.data.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Controllers are kept rather than activities, because the lifecycle calls in reset are made
     * on the controller.
     */
    private val pages = ArrayList<ActivityController<SettingActivity>>()

    @After
    fun reset() {
        // Closed pages cancel their coroutines, so none is left holding the free plan's lock.
        pages.forEach { it.pause().stop().destroy() }
        idle()
        // vip lives on the App singleton, so leaving it true would change what the next test's
        // screens show.
        App.getInstance().vip = false
    }

    /**
     * With 0 ms, only tasks already due are run. A larger value also moves the looper clock
     * forward, so delayed posts fire.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().also { pages += it }.get().also { idle() }

    /**
     * The cast throws if fl_setting holds anything other than the SettingFragment.
     */
    private fun SettingActivity.fragment() = supportFragmentManager.findFragmentById(R.id.fl_setting) as SettingFragment

    @Test
    fun vipCardIsHiddenForVipAndStartsTheSettingsPurchaseForOthers() {
        App.getInstance().vip = true
        // For a VIP user the subscription card is GONE.
        assertEquals(View.GONE, open().findViewById<View>(R.id.cl_vip_sub).visibility)

        App.getInstance().vip = false
        val page = open()
        val card = page.findViewById<View>(R.id.cl_vip_sub)
        assertEquals(View.VISIBLE, card.visibility)
        // Play does not answer here; test-only, the product it would give for setting_payment_pay_id
        val fragment = page.fragment()
        // 4_990_000 micros is 4.99 in USD, and the price string the fragment should show is
        // "$4.99", billed monthly with a cycle count of 1.
        fragment.viewModel.selectProduct(Product("vip_month", "subs", "", "$4.99", 4_990_000, "USD", CycleUnit.MONTH, 1, "", null))
        idle()
        // The description line starts with the selected product's formatted price.
        assertTrue(page.findViewById<TextView>(R.id.tv_decs).text.startsWith("$4.99"))
        card.performClick()
        idle()
        // Tapping the card makes the fragment the billing client's purchase listener, which
        // assertSame checks by identity.
        assertSame(fragment, BillingManager.billingClient!!.purchaseListener)
    }

    @Test
    fun soundSwitchIsStored() {
        val page = open()
        page.findViewById<View>(R.id.cl_sound_switch).performClick()
        // The first click turns sound off. The default passed here is true, so the assertion
        // passes only if false was stored.
        assertFalse(SPUtil.getSP("switch_sound", true))
        // The looper moves 400 ms between the two clicks so they are not taken as one quick
        // repeat.
        idle(400)
        page.findViewById<View>(R.id.cl_sound_switch).performClick()
        // Here the default is false, so only a stored true passes.
        assertTrue(SPUtil.getSP("switch_sound", false))
    }

    @Test
    fun termsRowShowsTheTermsPage() {
        val page = open()
        page.findViewById<View>(R.id.cl_terms).performClick()
        // Robolectric only records the started intent, so the test builds FestivalWebActivity from
        // it.
        val web = Robolectric.buildActivity(FestivalWebActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The WebView shadow records the last URL loaded, which must be the terms-of-service
        // string.
        assertEquals(page.getString(R.string.url_terms_of_service), shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun holdingTheLanguageRowForHalfAMinuteResetsTheFreePlan() {
        // The free plan config is set to not weekly, with three free messages.
        AppRemoteConfigs.getInstance().configMap["free_plan_chatjoy"] = """{"is_week":false,"free_count":3}"""
        val repo = FreePlanRepository.getInstance()
        runBlocking {
            // The clear runs on the IO dispatcher, off the test thread, which Robolectric treats
            // as the main thread.
            withContext(Dispatchers.IO) { repo.dao.clear() }
            FreePlanViewModel().consume()
        }
        // A single consume starting from an empty store leaves useCount at 1.
        assertEquals(1, runBlocking { repo.loadFreePlan()!!.useCount })

        // the reset reports its success once it is done
        val event = RuntimeEnvironment.getApplication().getString(CommonR.string.anal_reset_free_plan_success)
        // done is set by the installed log tree when a message starting with the success event is
        // written, and only this tree is installed.
        var done = false
        Logs.treeArray = arrayOf(object : Logs.LogTree() {
            override fun writeLog(message: String) {
                if (message.startsWith(event)) done = true
            }
        })
        val row = open().findViewById<View>(R.id.cl_language)
        fun hold(vararg actions: Int, waitMs: Long) {
            // All events in one hold share the same down time and land at (5, 5), inside the row.
            val now = SystemClock.uptimeMillis()
            actions.forEach { row.dispatchTouchEvent(MotionEvent.obtain(now, now, it, 5f, 5f, 0)) }
            // The looper clock jumps 30 s so a half-minute press timer can fire. The loop then
            // waits up to waitMs of wall time for the reset's work on other threads to log.
            idle(30_000)
            val end = System.currentTimeMillis() + waitMs
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                idle()
            }
        }
        // a press that a scrolling parent takes over ends in a cancel, and resets nothing
        hold(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, waitMs = 1_000)
        // After a cancelled press and a second of waiting, no reset has been reported.
        assertFalse(done)
        hold(MotionEvent.ACTION_DOWN, waitMs = 10_000)
        // The test tree is removed before asserting, so it does not stay installed if the
        // assertion fails.
        Logs.treeArray = arrayOf()
        assertTrue(done)
        // The reset has put useCount back to 0, read straight from the dao.
        assertEquals(0, runBlocking { repo.dao.getFreePlanInfo()!!.useCount })
    }
}
