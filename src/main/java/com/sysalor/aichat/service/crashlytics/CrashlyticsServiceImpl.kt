package com.sysalor.aichat.service.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sysalor.router.service.crashlytics.CrashlyticsService

/**
 * Records the crashes BaseActivity reports with Firebase Crashlytics, which App starts with the
 * app's other Firebase parts.
 */
class CrashlyticsServiceImpl : CrashlyticsService {
    override fun uploadException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
