package com.sysalor.aichat.mvvm.model.bean.vip

/**
 * The remote free plan (key free_plan_chatjoy): free_count messages a week when is_week, else a
 * day.
 */
data class FreePlanStrategy(
    var is_week: Boolean = false,
    var free_count: Int = 0
)
