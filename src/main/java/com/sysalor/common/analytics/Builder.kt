/*
 * Fluent builder: set the event, label and params, then call `apply` to send them to the analytics
 * backend. The event and label default to empty strings.
 */
package com.sysalor.common.analytics

import android.content.Context
import android.util.ArrayMap

class Builder {

    private var event: String = ""
    private var label: String = ""
    /**
     * `params` is public and mutable, so callers may add entries directly as well as through
     * `addParams`.
     */
    val params = ArrayMap<String, String>()

    init {
        params.clear()
    }

    fun setEvent(event: String): Builder {
        this.event = event
        return this
    }

    /**
     * Unlike the top-level helpers, this adds "_" after empty names too, so ("a", "", "b") gives
     * "a__b".
     */
    fun setEvent(vararg eventNames: String): Builder {
        val splice = StringBuilder()
        for (i in eventNames.indices) {
            splice.append(
                if (i != eventNames.size - 1) {
                    eventNames[i] + "_"
                } else {
                    eventNames[i]
                }
            )
        }
        this.event = splice.toString()
        return this
    }

    fun addParams(key: String, value: String): Builder {
        // A repeated key overwrites the earlier value.
        params[key] = value
        return this
    }

    fun apply(context: Context) {
        AnalyticsManager.iAnalytics?.analysis(context, event, label, params)
    }

    fun setLabel(label: String): Builder {
        this.label = label
        return this
    }
}
