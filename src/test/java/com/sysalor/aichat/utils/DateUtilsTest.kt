/*
 * Checks DateUtils.formatRelativeDate for now, 24 h ago and 48 h ago. Expected strings are built
 * with SimpleDateFormat in the default locale: "Today," or "Yesterday," before hh:mm a, and
 * MM-dd-yyyy,hh:mm a for other days.
 */
package com.sysalor.aichat.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val time = SimpleDateFormat("hh:mm a", Locale.getDefault())

    @Test
    fun relativeDateNamesTodayAndYesterdayAndKeepsOtherDates() {
        val now = System.currentTimeMillis()
        // 86,400,000 ms is one day, so this is two days back and is neither today nor yesterday.
        val dayBefore = now - 2 * 86_400_000L
        // Both sides are built from the same now, so the minute cannot change between them.
        assertEquals("Today," + time.format(now), DateUtils.formatRelativeDate(context, now))
        assertEquals("Yesterday," + time.format(now - 86_400_000L),
            DateUtils.formatRelativeDate(context, now - 86_400_000L))
        assertEquals(SimpleDateFormat("MM-dd-yyyy,hh:mm a", Locale.getDefault()).format(dayBefore),
            DateUtils.formatRelativeDate(context, dayBefore))
    }
}
