package com.sysalor.common.analytics

import app.logging.Logs
import com.sysalor.common.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        Logs.treeArray = arrayOf(object : Logs.LogTree() {
            override fun writeLog(message: String) {
                logged.add(message)
            }
        })
    }

    @After
    fun tearDown() {
        Logs.treeArray = arrayOf()
    }

    @Test
    fun analysisJoinsTheNamesIntoOneEventForTheImplementation() {
        val context = RuntimeEnvironment.getApplication()

        context.analysis(R.string.anal_home, R.string.anal_setting, R.string.anal_share)
        analysis(context, "home", "", "vip")
        withAnalytics().setEvent("export", "", "done").setLabel("pdf").addParams("size", "2").apply(context)

        assertEquals(listOf("home_setting_share  {}", "home_vip  {}", "export__done pdf {size=2}"), logged)
        assertEquals("home", AnalyticsMap.from(100000))
        assertEquals("", AnalyticsMap.from(1))
    }
}
