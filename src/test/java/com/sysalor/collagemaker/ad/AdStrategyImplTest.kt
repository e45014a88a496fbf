package com.sysalor.collagemaker.ad

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdCallbackListener
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdStrategyImplTest {
    private val strategy get() = AdStrategyImpl.getInstance()
    private val reward = "freeplan_refresh_ad"

    private fun dropCounts() = runBlocking {
        withContext(Dispatchers.IO) { AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getExpertDao().deleteAll() }
    }

    @Before
    fun newDay() {
        dropCounts()
        runBlocking { AppDataInfoManager.instance.initTodayInfo() }
    }

    /** Back to the asset strategy and no shows today, as the other tests expect. */
    @After
    fun assetStrategy() {
        remoteStrategy("")
        dropCounts()
    }

    /** The strategy Firebase serves ("" when it has none, as offline: the asset's then counts). */
    private fun remoteStrategy(json: String) = runBlocking {
        // Offline, each failed fetch of the app's start retries and empties the defaults again
        // (on the main looper that waitFor runs): they are set until they stay.
        do {
            val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("AdStrategy" to json))
            waitFor { task.isComplete }
            Thread.sleep(100)
        } while (FirebaseRemoteConfig.getInstance().getString("AdStrategy") != json)
        strategy.getAdConfig()
        Unit
    }

    private fun waitFor(done: () -> Boolean) = repeat(500) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }.also { fail("timed out") }

    @Test
    fun adRandomIsThePercentageOfChancesThatShowAndAdCountZeroNeverRunsOut() {
        remoteStrategy("""{"never":{"adRandom":0,"adCount":0,"type":"admob"},
            "always":{"adRandom":100,"adCount":0,"type":"admob"},"half":{"adRandom":50,"adCount":0,"type":"admob"}}""")
        repeat(5) {
            assertFalse(strategy.isConfigured("never"))
            assertTrue(strategy.isConfigured("always"))
        }
        assertFalse(strategy.hasRemainingAdQuota("never"))
        assertTrue(strategy.hasRemainingAdQuota("always"))
        // a placement the strategy doesn't name shows nothing
        assertFalse(strategy.isConfigured(reward))
        // the draw is new each millisecond: at 50 some chances show and some don't
        val draws = (1..60).map { Thread.sleep(2); strategy.isConfigured("half") }
        assertTrue(draws.toString(), draws.contains(true) && draws.contains(false))
    }

    /** A rewarded ad that shows at once, the way the SDK's does once loaded. */
    private class ShownAd : RewardedInterstitialAd() {
        private var callback: FullScreenContentCallback? = null
        override fun getResponseInfo(): ResponseInfo? = null
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
        override fun setOnPaidEventListener(listener: OnPaidEventListener) {}
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            callback?.onAdShowedFullScreenContent()
            callback?.onAdDismissedFullScreenContent()
        }
    }

    /** Shows [times] rewarded ads of [placement], each while the strategy still allows one, and waits for today's count. */
    private fun showWhileConfigured(placement: String, times: Int) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = AdBean().apply { this.placement = placement; adType = "rewardedInterstitial"; advertiser = "admob" }
        repeat(times) { shown ->
            assertTrue(strategy.isConfigured(placement))
            AdLoad.showRewardedInterstitialAd(activity, AdResult.SuccessAdResult(ShownAd(), bean, 0, "ok"), AdCallbackListener())
            waitFor { runBlocking { AppDataInfoManager.instance.getTodayData()!!.rewardedInterstitialCount } == shown + 1 }
        }
    }

    @Test
    fun eachRewardedAdShownCountsTowardTheDailyCapOfTheRewardPlacement() = runBlocking {
        // ad/GpAdStrategy.json: 5 a day
        remoteStrategy("")
        showWhileConfigured(reward, 5)
        assertFalse(strategy.isConfigured(reward))
        assertEquals(0, AppDataInfoManager.instance.getTodayData()!!.interstitialCount)
    }

    @Test
    fun aPlacementStopsShowingOnceItHasShownItsAdCount() {
        remoteStrategy("""{"twice":{"adRandom":100,"adCount":2,"type":"admob"}}""")
        showWhileConfigured("twice", 2)
        assertFalse(strategy.isConfigured("twice"))
        assertFalse(strategy.hasRemainingAdQuota("twice"))
    }
}
