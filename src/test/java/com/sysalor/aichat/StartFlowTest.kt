package com.sysalor.aichat

import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.viewmodel.SplashViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @Test
    fun launcherReachesHomeThroughTheGuideWhichShowsOnlyOnce() {
        val first = AppFlow.run("first") { _, _, _ -> }
        assertEquals("SplashActivity+GuideFragment", first[1])
        assertEquals("HomeActivity+HomeFragment", first.last())
        val returning = AppFlow.run("returning") { _, _, _ -> }
        assertFalse(returning.any { it.contains("GuideFragment") })
        assertEquals("HomeActivity+HomeFragment", returning.last())
    }

    @Test
    fun vipOfferIsShownOnlyToNonVipUsers() = runBlocking {
        val viewModel = SplashViewModel(RuntimeEnvironment.getApplication())
        assertTrue(viewModel.isShowPropagandaVip())
        App.getInstance().setVip(true)
        assertFalse(viewModel.isShowPropagandaVip())
    }
}
