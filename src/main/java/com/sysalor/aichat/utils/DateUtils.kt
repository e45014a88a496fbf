package com.sysalor.aichat.utils

import android.content.Context
import com.sysalor.common.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * HHmmss is 24-hour time and the pattern has no ':' or '/', so the output can be used inside a
     * file name.
     */
    val fileNameFormat =
        SimpleDateFormat("MM-dd-yyyy,HHmmss")

    val dateSlashFormat =
        SimpleDateFormat("MM/dd/yyyy hh:mm aa")

    /*
    Today, hh:mm a
    Yesterday, hh:mm a
    任何其他日期 MM-dd-yyyy,hh:mm a
    ((生成文件名或者对内部展示)) MM-dd-yyyy,HHmmss
     */
    fun formatRelativeDate(context: Context,time: Long): String {
        var relation = ""
        val fmt1 = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val fmt2 = SimpleDateFormat("MM-dd-yyyy,hh:mm a", Locale.getDefault())
        var formatStr: String = fmt2.format(Date(time))

        // Formatting and re-parsing with yyyyMMdd cuts both times to local midnight, so equal
        // values mean the same calendar day.
        val today = fmt1.parse(fmt1.format(Date()))?.time ?: 0L

        val messageData = fmt1.parse(fmt1.format(Date(time)))?.time

        if (messageData != null && messageData == today) {
            relation = context.resources.getString(R.string.p650)
        } else {
            // 86,400,000 ms is 24 hours, so this compares against the midnight one day back.
            if (messageData != null && messageData == today - 86400000) {
                relation = context.resources.getString(R.string.p651)
            }
        }
        // The MM-dd-yyyy part before the comma is swapped for the label, and ",hh:mm a" is kept.
        if (relation.isNotBlank()) {
            val timeStr: String = formatStr
            val up = timeStr.substring(0, timeStr.indexOf(","))
            formatStr = timeStr.replace(up, relation)
        }
        return formatStr
    }

    fun formatDate(time: Long, format: SimpleDateFormat): String {
        val formatStr = format.format(Date(time))
        return formatStr
    }

    fun dateKey(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar months start at 0, hence +1. Month and day are zero-padded, so no two days share a key.
        return  calendar[Calendar.YEAR].toString() + "%02d".format(calendar[Calendar.MONTH] + 1) + "%02d".format(calendar[Calendar.DATE])
    }
}
