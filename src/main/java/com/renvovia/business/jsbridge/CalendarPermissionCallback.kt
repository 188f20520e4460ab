/*
 * Finishes the page's addPhoneCalendar call once the calendar permission request is answered. A
 * full grant inserts the event, a partial grant or a denial does not, and each path completes the
 * bridge handler once with a Result.
 */
package com.renvovia.business.jsbridge

import android.content.ContentValues
import android.provider.CalendarContract
import app.tasks.PermissionCallback
import app.vessel.bridge.BridgeCallback
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import java.util.TimeZone

/**
 * Runs after the calendar permission request for addPhoneCalendar: with both permissions it adds
 * the page's event (title, description, startTime and endTime in epoch milliseconds) to the first
 * calendar on the phone; the page learns whether the event was added.
 */
class CalendarPermissionCallback(
    private val vessel: CommonVesselInterface,
    private val data: Any?,
    private val handler: BridgeCallback
) : PermissionCallback {

    /**
     * With allGranted false, the && skips addEvent, so the page gets false and no event is
     * written.
     */
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(allGranted && addEvent()).toString())
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(false).toString())
    }

    private fun addEvent(): Boolean {
        // If data does not parse as a JSON object, nothing is inserted.
        val json = CommonVesselInterface.parseJsonObject(data) ?: return false
        val resolver = vessel.context.contentResolver
        // Asks only for the _ID column and takes the first row. A phone with no calendars, or a
        // null cursor, gives false. use closes the cursor either way.
        val calendarId = resolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return false
        // optLong gives 0 when startTime is missing.
        val start = json.optLong("startTime")
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, json.optString("title"))
            put(CalendarContract.Events.DESCRIPTION, json.optString("description"))
            put(CalendarContract.Events.DTSTART, start)
            // A missing endTime makes the end equal the start: startTime 5000 gives DTEND 5000.
            put(CalendarContract.Events.DTEND, json.optLong("endTime", start))
            // The event takes the device's current default time zone.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // Any exception from insert, or a null uri, counts as not added.
        return runCatching { resolver.insert(CalendarContract.Events.CONTENT_URI, values) != null }.getOrDefault(false)
    }
}
