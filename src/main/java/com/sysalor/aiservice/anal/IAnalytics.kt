package com.sysalor.aiservice.anal

import android.content.Context

/**
 * Analytics sink the host app hands to AnalyticsManager.init (and may hand to
 * AIServiceLib.analytics). The page, sign-in and material reports are optional.
 */
interface IAnalytics {
    fun analysis(context: Context, event: String)

    fun analysis(context: Context, event: String, label: String, map: Map<String, String>)

    fun onAppStart(context: Context) {}

    fun onPageStart(context: Context, pageName: String) {}

    fun onPageEnd(context: Context, pageName: String) {}

    fun onProfileSignIn(uuid: String) {}

    fun analysisMaterial(themeId: String, id: Int) {}
}
