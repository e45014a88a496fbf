/*
 * Forwards exceptions to the first registered CrashlyticsService, which is looked up once, on
 * first use.
 */
package com.sysalor.router.service.crashlytics.wrap

import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.crashlytics.CrashlyticsService

object CrashlyticsServiceWrap {

    private val service: CrashlyticsService? by lazy {
        AutoServiceUtil.load(CrashlyticsService::class.java)
    }

    fun uploadException(e: Throwable) {
        // With no implementation registered, the exception is dropped.
        service?.uploadException(e)
    }
}
