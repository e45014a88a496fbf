package com.sysalor.aichat.service.crashlytics

import app.logging.Logs
import com.sysalor.router.service.crashlytics.CrashlyticsService

/**
 * Records the crashes BaseActivity reports. Firebase Crashlytics can't be had here, so each one is
 * written to the app's log with its stack trace.
 */
class CrashlyticsServiceImpl : CrashlyticsService {
    override fun uploadException(e: Throwable) {
        Logs.tag("crash").errorThrowable(e)
    }
}
