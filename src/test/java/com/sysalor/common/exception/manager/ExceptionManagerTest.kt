package com.sysalor.common.exception.manager

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.sysalor.common.exception.UncaughtExceptionHandler
import com.sysalor.router.service.crashlytics.wrap.CrashlyticsServiceWrap
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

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

    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        RxJavaPlugins.reset()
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
        // Crashlytics keeps the recorded event in its open session's folder until it can send it
        // (the folder of the app that first started Firebase in this test run).
        val files = FirebaseApp.getInstance().applicationContext.filesDir
        val recorded = {
            File(files, ".crashlytics.v3").walk().filter { it.isFile && it.name.startsWith("event") }
                .any { it.readText().contains("IllegalStateException") && it.readText().contains("worker failed") }
        }
        val end = System.currentTimeMillis() + 5_000
        while (!recorded() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(recorded())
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
