/*
 * Checks that turning DateTimePickerView's time wheel changes the hour and minute of the selected
 * date and reports the new date to the listener. The test sets the interval, start date and
 * selected date first. It then swaps in its own time wheel, whose rows line up with the 10:00
 * selection, and turns it.
 */
package com.renvovia.business.widget

import android.app.Application
import lt.m
import lt.o_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import top.defaults.view.PickerView
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateTimePickerViewTest {

    @Test
    fun aTurnOfTheTimeWheelSetsTheTimeOfItsRow() {
        val context = RuntimeEnvironment.getApplication()
        val picker = DateTimePickerView(context)
        picker.minuteInterval = 15
        picker.setStartDate(Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 1, 0, 0) })
        picker.setSelectedDate(Calendar.getInstance().apply { set(2024, Calendar.JUNE, 1, 10, 0) })
        var reported: Calendar? = null
        picker.setOnSelectedDateChangedListener { reported = it }
        // One row a quarter of an hour, from midnight.
        picker.timePicker = PickerView(context).apply {
            adapter = object : m() {
                override fun a(position: Int): o_2 = PickerItem(2, position)
                override fun b(): Int = 96
            }
            // With the 15-minute interval set above, row 40 is 40 × 15 = 600 minutes after
            // midnight, which is 10:00, the time already selected.
            setSelectedItemPosition(40)
            setOnSelectedItemChangedListener(PickerSelectionListener(picker, 3))
        }

        // Row 42 is 42 × 15 = 630 minutes after midnight, so the selected date should read 10:30
        // on the same day, as the assertions below check.
        picker.timePicker.setSelectedItemPosition(42)

        assertEquals(listOf(10, 30), listOf(picker.selectedDate.get(Calendar.HOUR_OF_DAY), picker.selectedDate.get(Calendar.MINUTE)))
        assertEquals(picker.selectedDate, reported)
    }
}
