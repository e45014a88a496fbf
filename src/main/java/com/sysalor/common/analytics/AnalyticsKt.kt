/*
 * Top-level reporting helpers. Each one forwards to `AnalyticsManager.iAnalytics`, so nothing is
 * reported until a backend is installed. Event names are joined from string resources or plain
 * strings with "_". The material functions go through the `AnalyticsCache` instance, where records
 * wait until `applyMaterialAnalytics` sends them. `withAnalytics` starts a `Builder` for events
 * that need a label and params.
 */
@file:JvmName("AnalyticsKt")

package com.sysalor.common.analytics

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Resolves each id and joins the strings with "_". Ids for "home", "ad" and "show" report
 * "home_ad_show". With no ids, an empty event name is reported.
 */
fun Context.analysis(vararg stringIds: Int) {
    val builder = StringBuilder()
    for (i in stringIds.indices) {
        builder.append(
            if (i != stringIds.size - 1) {
                val id = getString(stringIds[i])
                "${id}_"
            } else {
                getString(stringIds[i])
            }
        )
    }

    reportEvent(this, builder.toString())
}

/**
 * Builds the same name as `analysis` but only returns it and reports nothing.
 */
fun Context.spliceAnalysis(vararg eventNames: String): String {
    val splice = StringBuilder()
    for (i in eventNames.indices) {
        splice.append(
            if (i != eventNames.size - 1) {
                // An empty name adds no separator, so ("a", "", "b") gives "a_b". An empty last
                // name still leaves a trailing "_", so ("a", "") gives "a_".
                eventNames[i] + if (eventNames[i].isEmpty()) "" else "_"
            } else {
                eventNames[i]
            }
        )
    }

    return splice.toString()
}

fun Fragment.analysis(vararg stringIds: Int) {
    // A fragment that is not attached has no context, and then nothing is reported.
    val ctx = context ?: return
    val builder = StringBuilder()
    for (i in stringIds.indices) {
        builder.append(
            if (i != stringIds.size - 1) {
                val id = ctx.getString(stringIds[i])
                "${id}_"
            } else {
                ctx.getString(stringIds[i])
            }
        )
    }

    reportEvent(ctx, builder.toString())
}

fun Fragment.spliceAnalysis(vararg eventNames: String): String {
    val splice = StringBuilder()
    for (i in eventNames.indices) {
        splice.append(
            if (i != eventNames.size - 1) {
                eventNames[i] + if (eventNames[i].isEmpty()) "" else "_"
            } else {
                eventNames[i]
            }
        )
    }

    return splice.toString()
}

fun Context.analysis(vararg eventNames: String) {
    val splice = StringBuilder()
    for (i in eventNames.indices) {
        splice.append(
            if (i != eventNames.size - 1) {
                eventNames[i] + if (eventNames[i].isEmpty()) "" else "_"
            } else {
                eventNames[i]
            }
        )
    }
    reportEvent(this, splice.toString())
}

fun Context.spliceAnalysis(vararg stringIds: Int): String {
    val builder = StringBuilder()
    for (i in stringIds.indices) {
        builder.append(
            if (i != stringIds.size - 1) {
                val id = getString(stringIds[i])
                "${id}_"
            } else {
                getString(stringIds[i])
            }
        )
    }
    return builder.toString()
}

fun Fragment.analysis(vararg eventNames: String) {
    val splice = StringBuilder()
    for (i in eventNames.indices) {
        splice.append(
            if (i != eventNames.size - 1) {
                eventNames[i] + if (eventNames[i].isEmpty()) "" else "_"
            } else {
                eventNames[i]
            }
        )
    }
    // With no context, the joined name is built but not reported.
    context?.let {
        reportEvent(it, splice.toString())
    }
}

/**
 * The same reports for a context or fragment given as the first argument.
 */
@JvmName("analysisIds")
fun analysis(context: Context, vararg stringIds: Int) = context.analysis(*stringIds)

@JvmName("analysisNames")
fun analysis(context: Context, vararg eventNames: String) = context.analysis(*eventNames)

@JvmName("analysisFragmentIds")
fun analysis(fragment: Fragment, vararg stringIds: Int) = fragment.analysis(*stringIds)

fun analysis(context: Context, event: String, label: String, map: Map<String, String>) {
    AnalyticsManager.iAnalytics?.analysis(context, event, label, map)
}

fun reportEvent(context: Context, event: String) {
    AnalyticsManager.iAnalytics?.analysis(context, event)
}

/**
 * `replace` defaults to true here, whereas the cache method defaults to false.
 */
fun addMaterialAnal(typeName: String, id: Int, themeId: String, replace: Boolean = true) {
    AnalyticsCache.instance.addMaterialAnal(typeName, id, themeId, replace)
}

fun analysisMaterial(themeId: String, id: Int) {
    AnalyticsManager.iAnalytics?.analysisMaterial(themeId, id)
}

fun analysisOnAppStart(context: Context) {
    AnalyticsManager.iAnalytics?.onAppStart(context)
}

fun applyMaterialAnalytics() {
    AnalyticsCache.instance.applyMaterialAnalytics()
}

fun clearAllMaterialAnalytics() {
    AnalyticsCache.instance.clearAllMaterialAnalRecord()
}

fun clearMaterialAnalytics(typeName: String) {
    AnalyticsCache.instance.clearMaterialAnalRecord(typeName)
}

fun onPageEnd(context: Context, pageName: String) {
    AnalyticsManager.iAnalytics?.onPageEnd(context, pageName)
}

fun onPageStart(context: Context, pageName: String) {
    AnalyticsManager.iAnalytics?.onPageStart(context, pageName)
}

fun onProfileSignIn(uuid: String) {
    AnalyticsManager.iAnalytics?.onProfileSignIn(uuid)
}

/**
 * Each call returns a fresh `Builder`, so its state is never shared between events.
 */
fun withAnalytics(): Builder {
    return Builder()
}

const val TAG: String = "埋点统计"
