/*
 * Covers two flows of the VIP page, whose fl_container shows one subscription fragment at a time.
 * One flow is a non-member backing out of the SVIP trial offer. The other is switching tabs and
 * pressing restore with no Play Store present. App.vip is shared state that the page reads, so the
 * tests flip it at set points and reset clears it. Each tap or back press is followed by an idle,
 * because the page's reactions are posted to the main looper.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.os.Looper
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.fragment.vip.SvipSubInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipSubInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipSubInfoPlanBFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    @After
    fun reset() {
        App.getInstance().vip = false
    }

    @Test
    fun aNonVipUserWhoClosesTheSvipTrialOfferLeavesWithTheNextBack() {
        // The controller is kept so the page can be destroyed at the end.
        val controller = Robolectric.buildActivity(VipActivity::class.java).setup()
        val page = controller.get()
        page.findViewById<android.view.View>(R.id.tv_svip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // For a non-member on the SVIP tab, back does not close the page but starts the trial
        // offer for a result.
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(SvipFreeTrialActivity::class.java.name, offer.component?.className)
        // the offer closed unpaid: its answer goes back to the VIP page, which shows the SVIP tab
        val offerPage = Robolectric.buildActivity(SvipFreeTrialActivity::class.java, offer).setup().get()
        offerPage.onBackPressed()
        // Robolectric does not link the two activities, so the offer's own result code is passed
        // back to the VIP page by hand.
        shadowOf(page).receiveResult(offer, shadowOf(offerPage).resultCode, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fl_container) is SvipSubInfoFragment)
        assertFalse(page.isFinishing)

        // The second back finishes the page without starting another offer, and the user stays
        // non-VIP.
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        assertNull(shadowOf(page).nextStartedActivityForResult)
        assertFalse(App.getInstance().vip)
        controller.destroy()
    }

    @Test
    fun opensOnTheVipTabAndRestoreWithoutPlayStoreLeavesTheUserNonVip() {
        // vip is true at open, so the page starts on the member view.
        App.getInstance().vip = true
        val page = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A member lands on the user-info page; tapping the VIP tab shows the subscribe page once
        // the flag is cleared.
        App.getInstance().vip = false
        page.findViewById<android.view.View>(R.id.tv_vip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = page.supportFragmentManager.findFragmentById(R.id.fl_container)
        // Either variant of the subscribe fragment is accepted.
        assertTrue(shown is VipSubInfoFragment || shown is VipSubInfoPlanBFragment)
        // vip is set true before restore, so the loop below can watch restore clear it.
        App.getInstance().vip = true
        page.findViewById<android.view.View>(R.id.tv_restore).performClick()
        // The purchase check runs on the IO dispatcher; its result comes back through the main looper.
        val deadline = System.currentTimeMillis() + 5000
        // The loop ends once vip turns false or five seconds of wall time have passed.
        while (App.getInstance().vip && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(App.getInstance().vip)
        // The SVIP tab inflates its two option panels and shows the non-member one.
        page.findViewById<android.view.View>(R.id.tv_svip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fl_container) is SvipSubInfoFragment)
    }
}
