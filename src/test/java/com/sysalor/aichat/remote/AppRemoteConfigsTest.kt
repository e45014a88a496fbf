/*
 * Checks AppRemoteConfigs, and the free-plan and ad-strategy code built on it, when servers are
 * missing or answer. The first test clears the configs and the free plan, then calls initialize
 * three times: against an address with nothing listening, against the app server, and against
 * nothing again. It checks the defaults, the parsed FreePlanStrategy, and that a failed fetch
 * keeps the last values. The second test waits for a Firebase fetch to fail, loads the ad config,
 * and checks that the reward placement stops being configured after five rewarded shows in a day.
 */
package com.sysalor.aichat.remote

import android.os.Looper
import android.provider.Settings
import appserver.AppStandInServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.bean.vip.FreePlanStrategy
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.collagemaker.ad.AdStrategyImpl
import com.sysalor.common.BaseContext
import com.sysalor.router.service.freeplan.warp.FreePlanServiceWrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class AppRemoteConfigsTest {

    /** An address where nothing answers. */
    private val noServer = "http://localhost:${ServerSocket(0).use { it.localPort }}/"

    @Test
    fun withNoServerTheDefaultsHoldAndALaterAnswerIsKeptThroughAFailure() = runBlocking {
        // the user id the A/B request sends is made from it
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val configs = AppRemoteConfigs.getInstance()
        configs.configMap.clear()
        withContext(Dispatchers.IO) { FreePlanRepository.getInstance().dao.clear() }
        BaseContext.baseUrl = noServer
        // With no answer, initialize returns an empty collection and each getter returns the
        // default it is given.
        assertTrue(configs.initialize().isEmpty())
        assertFalse(configs.getBoolean("chatjoy_Benefit_Switch", false))
        assertEquals(4, configs.getInt("chatjoy_Benefit_ad_rewarding_Count", 4))
        assertEquals("40", configs.getString("chatjoy_Benefit_Count", "40"))
        // no plan can be had: the chat shows its error bar, and the send check lets it decide
        assertNull(configs.getObjectConfig(FreePlanStrategy::class.java))
        // With no stored strategy, the plan info and the availability status are null as well.
        assertNull(FreePlanViewModel().getFreePlanInfo())
        assertNull(FreePlanServiceWrap.availableStatus())

        val server = AppStandInServer.start(0)
        try {
            BaseContext.baseUrl = server.baseUrl()
            // Against the server, initialize returns two entries, and a strategy is then stored.
            assertEquals(2, configs.initialize().size)
            val plan = configs.getObjectConfig(FreePlanStrategy::class.java)!!
            // free_count is tied to is_week in the answer: 20 for a weekly plan, 5 otherwise.
            assertEquals(if (plan.is_week) 20 else 5, plan.free_count)
            assertTrue(configs.getBoolean("chatjoy_Benefit_Switch", false))
        } finally {
            server.stop()
        }

        BaseContext.baseUrl = noServer
        // This is the strategy kept from the answered fetch. The failed fetch below must leave it
        // equal.
        val before = configs.getObjectConfig(FreePlanStrategy::class.java)
        assertTrue(configs.initialize().isEmpty())
        assertEquals(before, configs.getObjectConfig(FreePlanStrategy::class.java))
    }

    @Test
    fun withNoNetworkFirebaseFailsAndTheAdStrategyComesFromItsAssetWithItsDailyCap() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // fetchAndActivate returns a Task. The loop idles the main looper so its callbacks can
        // run, for up to 30 s.
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val until = System.currentTimeMillis() + 30_000
        while (!fetch.isComplete && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(fetch.isSuccessful)
        assertEquals("", FirebaseRemoteConfig.getInstance().getString("AdStrategy"))

        // Expert rows are wiped and today's info is loaded before updateAdConfig reads the day's
        // counts.
        withContext(Dispatchers.IO) { AppDatabase.getInstance(app).getExpertDao().deleteAll() }
        AppDataInfoManager.instance.initTodayInfo()
        AppRemoteConfigs.getInstance().updateAdConfig()
        // ad/GpAdStrategy.json: the reward placement shows up to 5 times a day
        assertTrue(AdStrategyImpl.getInstance().isConfigured("freeplan_refresh_ad"))
        // Each call records one rewardedInterstitial show for today. After the fifth,
        // freeplan_refresh_ad is no longer configured.
        repeat(5) { AppDataInfoManager.instance.updateAppDataAd("rewardedInterstitial") }
        assertFalse(AdStrategyImpl.getInstance().isConfigured("freeplan_refresh_ad"))
    }
}
