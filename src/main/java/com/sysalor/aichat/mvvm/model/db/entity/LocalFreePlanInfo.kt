package com.sysalor.aichat.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The local copy of the user's free-message plan: freeCount messages for the plan period plus
 * excitationNumber earned by rewards, less the useCount already spent.
 */
@Entity(tableName = "free_plan_info")
data class LocalFreePlanInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "free_count")
    var freeCount: Int = 0,
    @ColumnInfo(name = "excitation_number")
    var excitationNumber: Int = 0,
    @ColumnInfo(name = "excitation_has_notify_users")
    var excitationHasNotifyUsers: Boolean = false,
    @ColumnInfo(name = "use_count")
    var useCount: Int = 0,
    @ColumnInfo(name = "is_week")
    var isWeek: Boolean = false,
    @ColumnInfo(name = "plan_start_date")
    var planStartDate: Long = 0,
    @ColumnInfo(name = "plan_end_date")
    var planEndDate: Long = 0,
) {
    /** Messages still to send; never below 0. */
    fun availableCount(): Int = (freeCount + excitationNumber - useCount).coerceAtLeast(0)
}
