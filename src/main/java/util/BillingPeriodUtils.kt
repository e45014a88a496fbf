package util

import com.sysalor.googlepay.data.CycleUnit

/**
 * Reads Google's billing periods, ISO 8601 durations such as "P1W" or "P3M".
 */
object BillingPeriodUtils {
    /** The unit from a period's last letter: D, W, M or Y. */
    fun parseCycleUnit(letter: String): CycleUnit = when (letter.uppercase()) {
        "D" -> CycleUnit.DAY
        "W" -> CycleUnit.WEEK
        "M" -> CycleUnit.MONTH
        "Y" -> CycleUnit.YEAR
        else -> throw IllegalArgumentException("billing period unit $letter")
    }

    /** The count of units, e.g. 3 for "P3M"; 0 when the period is not one number and a unit. */
    fun parseUnitNumber(period: String): Int = period.drop(1).dropLast(1).toIntOrNull() ?: 0
}
