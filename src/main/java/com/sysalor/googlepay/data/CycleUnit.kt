/*
 * Converts a billing cycle count into approximate days. For example, MONTH.toDays(3) gives 90 and
 * YEAR.toDays(2) gives 730. Results are Int and wrap for very large counts.
 */
package com.sysalor.googlepay.data

enum class CycleUnit {
    /**
     * 每天
     */
    DAY {
        override fun toDays(count: Int) = count
    },

    /**
     * 每周
     */
    WEEK {
        override fun toDays(count: Int) = count * 7
    },

    /**
     * 每月，按30天换算
     */
    MONTH {
        override fun toDays(count: Int) = count * 30
    },

    /**
     * 每年，按365天换算
     */
    YEAR {
        override fun toDays(count: Int) = count * 365
    }
    ;

    /**
     * 换算成天数
     */
    abstract fun toDays(count: Int): Int
}
