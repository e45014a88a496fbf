package com.sysalor.aichat.service.analytics

import android.content.Context
import android.os.Bundle
import app.logging.Logs
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.sysalor.aiservice.anal.IAnalytics
import com.sysalor.common.analytics.TAG

/**
 * The app's analytics: each event goes to Firebase Analytics (label and params as event
 * parameters) and, by name, to the stats SDK.
 */
class AppAnalytics : IAnalytics {
    override fun analysis(context: Context, event: String) {
        analysis(context, event, "", emptyMap())
    }

    override fun analysis(context: Context, event: String, label: String, map: Map<String, String>) {
        Logs.tag(TAG).log("$event $label $map")
        val params = Bundle()
        if (label.isNotEmpty()) params.putString("label", label)
        map.forEach { (key, value) -> params.putString(key, value) }
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
        EnjoyStaInternal.getInstance().eventReportNormal(event)
    }
}
