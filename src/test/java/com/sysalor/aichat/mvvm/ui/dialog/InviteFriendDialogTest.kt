/*
 * Drives InviteFriendDialog through HomeActivity and a bare FragmentActivity, using an HTTP server
 * started on a free port plus the real database and preferences. setUp gives the device a fixed id
 * and points BaseContext.baseUrl at the server. It then wipes the remote config, the free plan and
 * the expert rows before loading today's info and the remote config, in that order. tearDown turns
 * VIP off, stops the server and wipes the same state again. The plan, counts and preferences are
 * shared singletons, so each test depends on this reset. The available property reloads the plan
 * every time it is read.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import appserver.AppStandInServer
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.BaseContext
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InviteFriendDialogTest {
    private lateinit var server: AppStandInServer
    private val configs = AppRemoteConfigs.getInstance()
    /**
     * The !! makes a test fail at once if no free plan can be loaded.
     */
    private val available get() = runBlocking { FreePlanRepository.getInstance().loadFreePlan()!!.availableCount() }

    @Before
    fun setUp() = runBlocking {
        // Writes ANDROID_ID through Settings.System under the Secure key name, so later requests
        // see the fixed value.
        Settings.System.putString(App.instance.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Port 0 lets the server pick a free port, and baseUrl() reports the one it got.
        server = AppStandInServer.start(0)
        BaseContext.baseUrl = server.baseUrl()
        dropPlanAndCounts()
        // what the splash does: today's counts, the A/B config (invites on, the free plan)
        AppDataInfoManager.instance.initTodayInfo()
        configs.initialize()
        // Ends the block with Unit so that setUp returns Unit, as JUnit requires, instead of the
        // result of initialize.
        Unit
    }

    @After
    fun tearDown() = runBlocking {
        App.getInstance().setVip(false)
        server.stop()
        dropPlanAndCounts()
    }

    /**
     * Clears the config map in memory and empties the plan and expert tables, so no plan or count
     * carries over between tests.
     */
    private suspend fun dropPlanAndCounts() = withContext(Dispatchers.IO) {
        configs.configMap.clear()
        FreePlanRepository.getInstance().dao.clear()
        AppDatabase.getInstance(App.instance).getExpertDao().deleteAll()
    }

    /**
     * Twenty rounds that each advance the main looper by 100 ms and sleep 20 ms. That is about 2 s
     * of looper time and 400 ms of real time, so posted main-thread work and background work both
     * get a chance to finish.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * Only InviteFriendDialog fragments that are currently attached are returned.
     */
    private fun invites(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<InviteFriendDialog>()

    @Test
    fun homeOffersTheInviteOnceADayToNonVipUsersWithAtMostOneFreeMessageLeft() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        // A fresh plan has more than one message left, so the first resume shows no invite.
        assertTrue(available > 1)
        assertTrue(invites(home.get()).isEmpty())

        // Consumes messages until at most one is left. The pause and resume below then run the
        // check again.
        runBlocking { while (available > 1) FreePlanRepository.getInstance().consume() }
        home.pause().resume()
        idle()
        // single() fails unless exactly one dialog is shown. Dismissing it stores today's date
        // under sp_last_invite_pop_date, so the next resume shows nothing.
        invites(home.get()).single().dismiss()
        assertEquals(DateUtil.getDate(), SPUtil.getSP("sp_last_invite_pop_date", ""))
        home.pause().resume()
        idle()
        assertTrue(invites(home.get()).isEmpty())

        // VIP users are never asked
        SPUtil.setSP("sp_last_invite_pop_date", "")
        // The stored date was cleared first, so only the VIP flag is left to keep the dialog away.
        App.getInstance().setVip(true)
        home.pause().resume()
        idle()
        assertTrue(invites(home.get()).isEmpty())
    }

    @Test
    fun onlyTheFirstShareOfTheDayEarnsThreeFreeMessages() {
        // an app that takes shared text
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
        // Registering this target makes the share intent resolvable, so the dialog can start a
        // chooser.
        val target = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "chat.app"; name = "Share" } }
        shadowOf(App.instance.packageManager).addResolveInfoForIntent(share, target)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The balance is taken before any share, so both rounds compare against the same base.
        val before = available

        // the second share of the day earns nothing more
        repeat(2) {
            // A new dialog for each round, since the previous one dismisses itself after the
            // share.
            val dialog = InviteFriendDialog()
            dialog.show(activity.supportFragmentManager)
            idle()
            dialog.requireView().findViewById<View>(R.id.cl_invite).performClick()
            // The chooser is started for a result, and its action must be ACTION_CHOOSER.
            val chooser = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // back from the chooser, whatever the user did there
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
            // After the result the dialog must be gone, and the balance is before + 3 in both
            // rounds. So the second share adds nothing.
            idle()
            assertTrue(invites(activity).isEmpty())
            assertEquals(before + 3, available)
        }
        // Both shares are still counted in today's data. Together with the flat balance, this
        // shows the reward is granted only once a day.
        assertEquals(2, runBlocking { AppDataInfoManager.instance.getTodayData()!!.shareCount })
    }
}
