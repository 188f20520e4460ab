/*
 * Shifts an epoch-millisecond instant between two zones, and builds Calendars for a given zone.
 */
package com.kustomer.core.utils.helpers

import java.util.Calendar
import java.util.TimeZone

internal object DateUtil {
    fun getAdjustedTime(date: Long, fromTimeZone: String, toTimeZone: String): Long {
        val toTimeZoneOffset = TimeZone.getTimeZone(toTimeZone).getOffset(date).toLong()
        val fromTimeZoneOffset = TimeZone.getTimeZone(fromTimeZone).getOffset(date).toLong()
        // Both offsets are taken at this instant, so daylight saving applies; e.g. from an offset
        // of 0 to one of 3600000 adds 3600000.
        return date + toTimeZoneOffset - fromTimeZoneOffset
    }

    fun getCalendar(timeZone: TimeZone): Calendar {
        return Calendar.getInstance(timeZone)
    }
}
