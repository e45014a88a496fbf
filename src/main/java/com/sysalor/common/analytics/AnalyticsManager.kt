/*
 * Holds the one analytics backend; until `init` runs, every forwarding call is skipped.
 */
package com.sysalor.common.analytics

import com.sysalor.aiservice.anal.IAnalytics

object AnalyticsManager {

    const val TAG = "test"
    internal var iAnalytics: IAnalytics? = null

    fun init(analytics: IAnalytics) {
        iAnalytics = analytics
    }
}
