/*
 * Robolectric tests of the start path: the screens from launch to home for a first and a returning
 * user, the splash's rule for showing the VIP offer, and the splash moving on after the open-app
 * ad fails to load. The last test sets up shared preferences, the device id and empty purchase
 * answers before it builds the splash. It then runs the main looper in real time until some
 * activity is started or 20 s pass.
 */
package com.sysalor.aichat

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.util.Log
import billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.sysalor.ad.AdLoad
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.activity.SplashActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipPropagandaActivity
import com.sysalor.aichat.mvvm.viewmodel.SplashViewModel
import com.sysalor.common.util.SPUtil
import com.sysalor.googlepay.client.InAppQueryHandler
import com.sysalor.googlepay.client.SubsQueryHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @Test
    fun launcherReachesHomeThroughTheGuideWhichShowsOnlyOnce() {
        // AppFlow.run returns the screens visited as "Activity+Fragment" strings, here with a
        // callback that does nothing. For a first launch the guide must be the second entry and
        // home the last.
        val first = AppFlow.run("first") { _, _, _ -> }
        assertEquals("SplashActivity+GuideFragment", first[1])
        assertEquals("HomeActivity+HomeFragment", first.last())
        // The returning run must show no screen containing GuideFragment at any step, and it must
        // still end on home.
        val returning = AppFlow.run("returning") { _, _, _ -> }
        assertFalse(returning.any { it.contains("GuideFragment") })
        assertEquals("HomeActivity+HomeFragment", returning.last())
    }

    @Test
    fun vipOfferIsShownOnlyToNonVipUsers() = runBlocking {
        // The same instance answers true before setVip(true) and false after it, so the check
        // reads the VIP state on each call rather than once when the view model is built.
        val viewModel = SplashViewModel(RuntimeEnvironment.getApplication())
        assertTrue(viewModel.isShowPropagandaVip())
        App.getInstance().setVip(true)
        assertFalse(viewModel.isShowPropagandaVip())
    }

    @Test
    fun aFailedOpenAppAdLoadLeadsTheSplashOnToTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Gives ANDROID_ID a fixed value before the splash starts.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c3a9e21b7d846")
        // a returning user: the splash asks for the open-app ad
        SPUtil.setSP("SP_GUIDE_SHOW", false)
        // Play has answered: no purchases (else each purchase check waits out its 2 s in short
        // sleeps, which run Robolectric's clock on at once and so end the ad's 6 s time-out)
        val counter = Ref.IntRef()
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // One counter is shared by both handlers, as two parts of a single query: subscriptions
        // answer first, then one-time products.
        SubsQueryHandler(counter, BillingManager.billingClient!!).onQueryPurchasesResponse(ok, mutableListOf())
        InAppQueryHandler(counter, BillingManager.billingClient!!).onQueryPurchasesResponse(ok, mutableListOf())
        // setup() takes the splash through create, start and resume, so its start logic is already
        // running when the loop begins.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // Each pass idles the main looper and sleeps 20 ms so background work can post back, then
        // checks for a started activity. The loop stops at the first activity or after 20 s of
        // wall-clock time.
        val end = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            next = shadowOf(app).nextStartedActivity
        }
        // the ad was asked for (the asset's strategy shows it) and AdMob's stand-in failed it
        assertTrue(AdLoad.isConfigured("appOpenAD_switch"))
        // The failure is matched by error level and exact message, under the log tag the ad code
        // uses.
        assertTrue(ShadowLog.getLogsForTag("广告").any { it.type == Log.ERROR && it.msg == "广告位:appOpenAD_switch" })
        // With no purchases the next screen is VipPropagandaActivity, and the splash finishes
        // itself after starting it.
        assertEquals(VipPropagandaActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
