/*
 * Robolectric tests of AdLoad and AdLoader2. Before each test, configure loads a remote config
 * with one placement served by "admob"; afterwards, reset clears the VIP flag and prunes ads. The
 * tests check three things: a load in the test environment ends in a failure naming the configured
 * unit, a VIP user gets an empty result with no request, and AdLoader2.loadAd retries a failing
 * unit, counted through FailingLoader.
 */
package com.sysalor.ad

import adloader.AdLoader2
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.exception.AdLoadFailException
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.ad.AdConfigBean
import com.sysalor.aichat.mvvm.model.bean.ad.AdPlacementBean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val placement = "freeplan_refresh_ad"

    /** The remote config the way AdStrategyImpl builds it: the placement served by AdMob. */
    @Before
    fun configure() {
        val entries = JsonArray()
        entries.add(JsonParser.parseString(Gson().toJson(AdPlacementBean(100, "", "admob", "1"))))
        val adList = JsonObject()
        adList.add(placement, entries)
        AdLoad.getAdConfig().loadConfig(AdConfigBean(adList, "en").adListJson)
    }

    @After
    fun reset() {
        App.getInstance().vip = false
        AdLoad.getAdConfig().pruneAds(false)
    }

    @Test
    fun adMobStandInLoadEndsInAFailureForTheConfiguredUnit() = runBlocking {
        assertTrue(AdLoad.isConfigured(placement))
        val result = AdLoad.loadAd(context, placement).first()
        assertTrue(result is AdResult.FailAdResult)
        // The failure still carries the bean AdLoad built: the rewarded interstitial type and the
        // unit id checked below.
        assertEquals("rewardedInterstitial", result.adBean.adType)
        assertEquals("ca-app-pub-3940256099942544/5354046379", result.adBean.id)
    }

    @Test
    fun vipUserGetsNoAdAndNoRequest() = runBlocking {
        App.getInstance().vip = true
        // VIP turns the placement off: it reads as unconfigured and unavailable, and loadAd emits
        // an empty result.
        assertFalse(AdLoad.isConfigured(placement))
        assertFalse(AdLoad.isAvailable(placement))
        assertTrue(AdLoad.loadAd(context, placement).first() is AdResult.EmptyAdResult)
    }

    /**
     * Counts its loads and succeeds only on load number successOnLoad, so 0 means every load
     * fails.
     */
    private class FailingLoader(private val successOnLoad: Int) : AdLoader2() {
        var loads = 0

        override fun load(context: Context, adBean: AdBean) {
            loads++
            val result = if (loads == successOnLoad) AdResult.SuccessAdResult(Any(), adBean, 0, "ok")
            else AdResult.FailAdResult(adBean, 2, "no fill")
            callback?.onResult(result)
        }
    }

    @Test
    fun aFailedUnitIsLoadedAgainOncePerRetryThenFails() = runBlocking {
        // Two retries allow three loads in all: the third failure ends in AdLoadFailException, so
        // loads is 3.
        val bean = AdBean().also { it.numberOfRetries = 2 }
        val failing = FailingLoader(successOnLoad = 0)
        val error = runCatching { failing.loadAd(context, bean) }.exceptionOrNull()
        assertTrue(error is AdLoadFailException)
        assertEquals(3, failing.loads)

        // Here the second load succeeds, so loadAd returns the success and stops after 2 loads.
        val second = FailingLoader(successOnLoad = 2)
        assertTrue(second.loadAd(context, bean) is AdResult.SuccessAdResult)
        assertEquals(2, second.loads)

        // a unit with no retries (the config's default) gets its one load
        val once = FailingLoader(successOnLoad = 0)
        assertTrue(runCatching { once.loadAd(context, AdBean()) }.exceptionOrNull() is AdLoadFailException)
        assertEquals(1, once.loads)
    }
}
