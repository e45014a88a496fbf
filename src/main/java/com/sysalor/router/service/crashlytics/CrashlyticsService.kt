/*
 * Contract for reporting a Throwable, found at runtime through AutoServiceUtil.
 */
package com.sysalor.router.service.crashlytics

interface CrashlyticsService {
    fun uploadException(e: Throwable)
}
