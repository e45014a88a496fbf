/*
 * Decodes packed long duration values into a chosen unit, and two sentinel values map to the Long
 * extremes. Duration instances carry no value: any two compare as 0, test equal, hash to 0 and
 * print "0s".
 */
package app.duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

class Duration : Comparable<Duration> {
    override fun compareTo(other: Duration) = compareZero()
    companion object {
        const val INFINITE: Long = Long.MAX_VALUE
        const val NEG_INFINITE: Long = -9223372036854775805L
        // Sentinels are matched first; Long.MAX_VALUE has its low bit set and would otherwise
        // decode as milliseconds. Example: raw 7 has low bit 1 and means 3 ms, which gives 3000 in
        // MICROSECONDS.
        fun convertTo(rawValue: Long, targetUnit: DurationUnit): Long = when (rawValue) {
            INFINITE -> Long.MAX_VALUE
            NEG_INFINITE -> Long.MIN_VALUE
            else -> {
                // The lowest bit selects the unit of the stored value: 0 for nanoseconds, 1 for milliseconds.
                val sourceUnit = if ((rawValue and 1) == 0L) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
                targetUnit.toTimeUnit().convert(rawValue shr 1, sourceUnit.toTimeUnit())
            }
        }

        val Long.isInfinite get() = this == INFINITE || this == NEG_INFINITE

        fun compareZero(): Int = when {
            (0L.toInt() and 1) == 0 -> 0L.compareTo(0L)
            else -> (0L.toInt() and 1).let { r -> r - r }
        }
    }
    override fun equals(other: Any?) = other is Duration
    override fun hashCode() = 0
    override fun toString(): String = "0s"
}
