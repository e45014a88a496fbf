package com.sysalor.common.exception.manager

import android.app.Activity
import app.logging.Logs
import com.sysalor.common.exception.UncaughtExceptionHandler
import com.sysalor.router.service.crashlytics.wrap.CrashlyticsServiceWrap
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExceptionManagerTest {
    /** A screen that handles crashes the way BaseActivity does: it reports them and closes. */
    class CrashScreen : Activity(), UncaughtExceptionHandler {
        var caught: Throwable? = null

        override fun uncaughtException(t: Thread, e: Throwable) {
            caught = e
            CrashlyticsServiceWrap.uploadException(e)
            finish()
        }
    }

    private val logged = ArrayList<String>()
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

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
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        RxJavaPlugins.reset()
        Logs.treeArray = arrayOf()
    }

    @Test
    fun crashReachesTheCurrentActivityAndIsRecorded() {
        val screen = Robolectric.buildActivity(CrashScreen::class.java).setup().get()
        val crash = IllegalStateException("worker failed")

        val worker = Thread { throw crash }
        worker.start()
        worker.join()

        assertSame(crash, screen.caught)
        assertTrue(screen.isFinishing)
        assertEquals(1, logged.size)
        assertTrue(logged[0], logged[0].contains("IllegalStateException: worker failed"))
    }

    @Test
    fun undeliverableRxErrorIsNotTreatedAsACrash() {
        val screen = Robolectric.buildActivity(CrashScreen::class.java).setup().get()

        val worker = Thread { RxJavaPlugins.onError(IllegalArgumentException("late error")) }
        worker.start()
        worker.join()

        assertNull(screen.caught)
    }
}
