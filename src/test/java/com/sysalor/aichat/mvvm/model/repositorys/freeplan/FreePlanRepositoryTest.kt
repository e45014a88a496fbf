/*
 * Robolectric tests of the free message plan. A remote config entry sets a daily or weekly quota,
 * and the repository keeps the current period in Room and counts replies against it. It also sends
 * usage and credits to the app server, and rebuilds the plan from the server when the local row is
 * lost. setUp fixes the device id, points requests at a fresh local server, clears VIP, and
 * empties the remote config, the stored plan and the usage records. Time is moved by shifting the
 * stored period back, not by changing the clock.
 */
package com.sysalor.aichat.mvvm.model.repositorys.freeplan

import android.provider.Settings
import appserver.AppStandInServer
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.BaseContext
import com.sysalor.router.service.freeplan.warp.FreePlanServiceWrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreePlanRepositoryTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86 400 000.
     */
    private val day = 24 * 60 * 60 * 1000L
    private lateinit var server: AppStandInServer
    private val repo get() = FreePlanRepository.getInstance()
    /**
     * The server's view of this user's plan; the test fails if the server returns none.
     */
    private val serverInfo get() = runBlocking { ServiceFreePlanInfoRepository.getInstance().getFreePlanInfo()!! }

    @Before
    fun setUp(): Unit = runBlocking {
        // the user id the servers see is made from it
        Settings.System.putString(App.instance.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        server = AppStandInServer.start(0)
        BaseContext.baseUrl = server.baseUrl()
        App.getInstance().setVip(false)
        AppRemoteConfigs.getInstance().configMap.clear()
        withContext(Dispatchers.IO) { repo.dao.clear() }
        val records = AppDatabase.getInstance(App.instance).getUsageRecordDao()
        records.deleteRecords(records.getAllRecords()!!.toTypedArray())
    }

    @After
    fun tearDown() = server.stop()

    private fun remotePlan(json: String) {
        // is_week picks a 7-day or 1-day period, and free_count sets the replies allowed in it.
        AppRemoteConfigs.getInstance().configMap["free_plan_chatjoy"] = json
    }

    /** Moves the stored plan's period back, as if that long had passed. */
    private suspend fun age(by: Long) {
        val plan = repo.dao.getFreePlanInfo()!!
        // Both ends move back by the same amount, so the period keeps its length while its end
        // comes nearer to now.
        repo.dao.insert(plan.copy(planStartDate = plan.planStartDate - by, planEndDate = plan.planEndDate - by))
    }

    @Test
    fun weeklyPlanRunsOutAfterItsRepliesAndTheNextWeekResetsIt() = runBlocking {
        remotePlan("""{"is_week":true,"free_count":2}""")
        val viewModel = FreePlanViewModel()
        val week = viewModel.getFreePlanInfo()!!
        assertTrue(week.isWeek)
        assertEquals(7 * day, week.planEndDate - week.planStartDate)
        assertEquals(true, FreePlanServiceWrap.availableStatus())

        // Each consume spends one reply, 2 → 1 → 0, after which sending is no longer allowed.
        viewModel.consume()
        assertEquals(1, viewModel.getFreePlanInfo()!!.availableCount())
        viewModel.consume()
        assertEquals(0, viewModel.getFreePlanInfo()!!.availableCount())
        assertEquals(false, FreePlanServiceWrap.availableStatus())
        // VIP users send without a quota, and their replies spend nothing
        App.getInstance().setVip(true)
        assertEquals(true, FreePlanServiceWrap.availableStatus())
        // This reply happens while VIP, so useCount is still 2 once VIP is cleared.
        viewModel.consume()
        App.getInstance().setVip(false)
        assertEquals(2, repo.loadFreePlan()!!.useCount)

        // Six days back, the week is still running and still spent. One more day ends it, and the
        // next load starts a new period with useCount 0.
        age(6 * day)
        assertEquals(false, FreePlanServiceWrap.availableStatus())
        age(day)
        val next = repo.loadFreePlan()!!
        assertEquals(0, next.useCount)
        assertEquals(2, next.availableCount())
        assertEquals(true, FreePlanServiceWrap.availableStatus())
    }

    @Test
    fun dailyPlanUsesReachTheServerWhichGivesThemBackToALostPlan() = runBlocking {
        remotePlan("""{"is_week":false,"free_count":3}""")
        val viewModel = FreePlanViewModel()
        val today = viewModel.getFreePlanInfo()!!
        assertEquals(day, today.planEndDate - today.planStartDate)
        // Each consumed reply is kept locally as a usage record. upload sends the records and
        // empties the local list, and the server then counts 2 in imgNumber.
        viewModel.consume()
        viewModel.consume()
        val usage = UsageRecordRepository.instance
        assertEquals(2, usage.getUsageRecords().size)
        usage.upload()
        assertTrue(usage.getUsageRecords().isEmpty())
        assertEquals(2, serverInfo.imgNumber)

        // the local plan is lost (a new install): the server's period and counts come back
        withContext(Dispatchers.IO) { repo.dao.clear() }
        // With no stored row, loadFreePlan builds a fresh plan with all 3 replies. fetchFreePlan
        // then takes the server's start time and its 2 uses, leaving 3 − 2 = 1.
        assertEquals(3, repo.loadFreePlan()!!.availableCount())
        val back = repo.fetchFreePlan()!!
        assertEquals(serverInfo.startTime, back.planStartDate)
        assertEquals(2, back.useCount)
        assertEquals(1, back.availableCount())

        // a day later both start again
        age(day)
        assertEquals(3, repo.loadFreePlan()!!.availableCount())
    }

    @Test
    fun rewardAndInviteCreditsNeedAPlanAndLastOnlyTheirPeriod() = runBlocking {
        // no remote plan has been had yet: nothing to credit, and the server is not asked
        repo.addRewardCount(4)
        assertNull(repo.loadFreePlan())
        assertEquals(0, serverInfo.excitationNumber)

        remotePlan("""{"is_week":false,"free_count":1}""")
        // Reward 4 plus free times 3 gives 7 credits. Adding 0 changes nothing and the negative
        // reward is not subtracted. So excitationNumber is 7, availableCount is 1 + 7 = 8, and the
        // server holds the same 7.
        repo.addRewardCount(4)
        repo.addFreeTimes(3)
        repo.addFreeTimes(0)
        repo.addRewardCount(-2)
        val plan = repo.loadFreePlan()!!
        assertEquals(7, plan.excitationNumber)
        assertEquals(8, plan.availableCount())
        assertEquals(7, serverInfo.excitationNumber)

        // credits claimed on the server survive a lost local plan
        repo.resetFreePlan()
        assertEquals(7, repo.loadFreePlan()!!.excitationNumber)

        // Once the day passes the credits are gone, and only the plan's own 1 reply is left.
        age(day)
        assertEquals(1, repo.loadFreePlan()!!.availableCount())
    }

    @Test
    fun remoteCountChangeAppliesAtOnceAndOfflineThePlanGoesOn() = runBlocking {
        // With 5 allowed and 1 used, lowering free_count to 2 leaves 2 − 1 = 1 in the same period.
        remotePlan("""{"is_week":false,"free_count":5}""")
        FreePlanViewModel().consume()
        remotePlan("""{"is_week":false,"free_count":2}""")
        assertEquals(1, repo.loadFreePlan()!!.availableCount())
        // no remote config (e.g. offline start): the stored plan keeps its kind and count
        AppRemoteConfigs.getInstance().configMap.clear()
        assertEquals(1, repo.loadFreePlan()!!.availableCount())
        // a switch to a weekly plan starts a new period
        remotePlan("""{"is_week":true,"free_count":2}""")
        val week = repo.loadFreePlan()!!
        assertTrue(week.isWeek)
        assertEquals(2, week.availableCount())
        assertEquals(7 * day, week.planEndDate - week.planStartDate)
    }
}
