/*
 * Reacts to a wheel selection in the date-time picker, with kind choosing the column: 0 is hour, 1
 * minute, 2 a day-stepping date wheel, 3 combined time slots, 4 year, 5 month, and anything else
 * day of month. Each branch writes the picked value into the shared selectedDate. It then calls
 * onFieldChanged or onSelectionChanged and calls g() on the wheels that depend on that field. For
 * bounded columns, findPosition first locates the value already stored; if the wheel landed
 * anywhere else, the wheel is moved there and selectedDate is left unchanged.
 */
package com.renvovia.business.widget;

import java.util.Calendar;

import lt.n_2;
import top.defaults.view.PickerView;

public final class PickerSelectionListener implements n_2 {
    public final int kind;
    public final DateTimePickerView picker;

    public PickerSelectionListener(DateTimePickerView dateTimePickerView, int kind) {
        this.kind = kind;
        this.picker = dateTimePickerView;
    }

    @Override
    public final void l(PickerView view, int previousPosition, int position) {
        DateTimePickerView dateTimePickerView = this.picker;
        switch (this.kind) {
            case 0:
                int hourDefaultType = DateTimePickerView.DEFAULT_TYPE;
                int hourPosition = position;
                // When isBounded(3) holds, the target is the position findPosition finds for the
                // stored hour, not the position just chosen.
                if (dateTimePickerView.isBounded(3)) {
                    hourPosition = dateTimePickerView.findPosition(view, dateTimePickerView.selectedDate.get(Calendar.HOUR_OF_DAY));
                }
                // On a mismatch only the hour wheel is moved. The hour is written only when the
                // positions agree.
                if (position != hourPosition) {
                    dateTimePickerView.hourPicker.setSelectedItemPosition(hourPosition);
                } else {
                    PickerItem hourItem = (PickerItem) view.getAdapter().a(position);
                    // selectedDate is updated first, so onFieldChanged(3) and the minute wheel's
                    // g() both run against the new hour.
                    dateTimePickerView.selectedDate.set(Calendar.HOUR_OF_DAY, hourItem.value);
                    dateTimePickerView.onFieldChanged(3);
                    dateTimePickerView.minutePicker.g();
                }
                break;
            case 1:
                int minuteDefaultType = DateTimePickerView.DEFAULT_TYPE;
                int minutePosition = position;
                if (dateTimePickerView.isBounded(4)) {
                    minutePosition = dateTimePickerView.findPosition(view, dateTimePickerView.selectedDate.get(Calendar.MINUTE));
                }
                if (position != minutePosition) {
                    dateTimePickerView.minutePicker.setSelectedItemPosition(minutePosition);
                } else {
                    PickerItem minuteItem = (PickerItem) view.getAdapter().a(position);
                    // The minute is the last field, so only onSelectionChanged follows and no
                    // other wheel is touched.
                    dateTimePickerView.selectedDate.set(Calendar.MINUTE, minuteItem.value);
                    dateTimePickerView.onSelectionChanged();
                }
                break;
            case 2:
                // Moves the date by the number of positions stepped, so going from 10 to 13 adds
                // three days and from 13 to 10 subtracts three. Calendar.add carries the change
                // across month and year ends.
                dateTimePickerView.selectedDate.add(Calendar.DAY_OF_YEAR, position - previousPosition);
                dateTimePickerView.onFieldChanged(5);
                // With a combined time wheel, g() is called on it. Otherwise new DateTimeCallback
                // objects of kinds 3 and 4 are passed to setTimeAdapters together with the hour
                // and minute pickers.
                if (dateTimePickerView.timePicker != null) {
                    dateTimePickerView.timePicker.g();
                } else {
                    DateTimePickerView.setTimeAdapters(new DateTimeCallback(dateTimePickerView, 3), new DateTimeCallback(dateTimePickerView, 4), dateTimePickerView.hourPicker, dateTimePickerView.minutePicker);
                }
                break;
            case 3:
                Calendar calendar = dateTimePickerView.selectedDate;
                // Time slots are counted in minutes of the day, so 14:35 with an interval of 15
                // gives 875 minutes and slot 58. minuteInterval must be nonzero.
                int minuteOfDay = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
                int interval = dateTimePickerView.minuteInterval;
                int timeIndex = minuteOfDay / interval;
                int timePosition = position;
                if (dateTimePickerView.isBounded(6)) {
                    timePosition = dateTimePickerView.findPosition(view, timeIndex);
                }
                if (timePosition == position) {
                    PickerItem timeItem = (PickerItem) view.getAdapter().a(position);
                    // The slot is turned back into a time, so value 58 × 15 = 870 gives 14:30. A
                    // time between slots snaps to the start of its slot.
                    calendar.set(Calendar.HOUR_OF_DAY, timeItem.value * interval / 60);
                    calendar.set(Calendar.MINUTE, timeItem.value * interval % 60);
                    dateTimePickerView.onSelectionChanged();
                } else {
                    // A mismatch moves the combined time wheel back instead of changing the time.
                    dateTimePickerView.timePicker.setSelectedItemPosition(timePosition);
                }
                break;
            case 4:
                int yearDefaultType = DateTimePickerView.DEFAULT_TYPE;
                dateTimePickerView.getClass();
                PickerItem yearItem = (PickerItem) view.getAdapter().a(position);
                // The day is clamped to the month's length in the target year, so February 29
                // becomes February 28 in a non-leap year instead of rolling into March.
                Calendar yearCalendar = (Calendar) dateTimePickerView.selectedDate.clone();
                // The clone measures the target month's length without touching selectedDate.
                // Setting day 1 first keeps a lenient Calendar from overflowing into the next
                // month while the year changes.
                yearCalendar.set(Calendar.DAY_OF_MONTH, 1);
                yearCalendar.set(Calendar.YEAR, yearItem.value);
                int yearMaxDay = yearCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (yearMaxDay < dateTimePickerView.selectedDate.get(Calendar.DAY_OF_MONTH)) {
                    dateTimePickerView.selectedDate.set(Calendar.DAY_OF_MONTH, yearMaxDay);
                }
                // The year is written only after the day has been clamped, so selectedDate never
                // holds a day that is invalid for the new year.
                dateTimePickerView.selectedDate.set(Calendar.YEAR, yearItem.value);
                dateTimePickerView.onFieldChanged(0);
                // After a year change, g() is called on the month wheel and then on the day wheel.
                dateTimePickerView.monthPicker.g();
                dateTimePickerView.dayPicker.g();
                break;
            case 5:
                int monthDefaultType = DateTimePickerView.DEFAULT_TYPE;
                int monthPosition = position;
                if (dateTimePickerView.isBounded(1)) {
                    monthPosition = dateTimePickerView.findPosition(view, dateTimePickerView.selectedDate.get(Calendar.MONTH));
                }
                if (position != monthPosition) {
                    dateTimePickerView.monthPicker.setSelectedItemPosition(monthPosition);
                } else {
                    PickerItem monthItem = (PickerItem) view.getAdapter().a(position);
                    // The day is read from the day wheel's current item rather than from
                    // selectedDate.
                    int dayOfMonth = ((PickerItem) dateTimePickerView.dayPicker.getAdapter().a(dateTimePickerView.dayPicker.getSelectedItemPosition())).value;
                    Calendar monthCalendar = (Calendar) dateTimePickerView.selectedDate.clone();
                    monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    monthCalendar.set(Calendar.MONTH, monthItem.value);
                    int maxDay = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Clamping prevents rollover. For example, January 31 moved to February in
                    // 2023 gives a maximum of 28, so the day becomes 28 before the month is set to
                    // 1.
                    if (maxDay < dayOfMonth) {
                        dateTimePickerView.selectedDate.set(Calendar.DAY_OF_MONTH, maxDay);
                    }
                    dateTimePickerView.selectedDate.set(Calendar.MONTH, monthItem.value);
                    dateTimePickerView.onFieldChanged(1);
                    dateTimePickerView.dayPicker.g();
                }
                break;
            default:
                int dayDefaultType = DateTimePickerView.DEFAULT_TYPE;
                int dayPosition = position;
                // When isBounded(2) holds, the target is the position of the stored day of month.
                if (dateTimePickerView.isBounded(2)) {
                    dayPosition = dateTimePickerView.findPosition(view, dateTimePickerView.selectedDate.get(Calendar.DAY_OF_MONTH));
                }
                if (position != dayPosition) {
                    dateTimePickerView.dayPicker.setSelectedItemPosition(dayPosition);
                } else {
                    PickerItem dayItem = (PickerItem) view.getAdapter().a(position);
                    // After the day is stored, the time column is refreshed in the same way as the
                    // day-stepping branch.
                    dateTimePickerView.selectedDate.set(Calendar.DAY_OF_MONTH, dayItem.value);
                    dateTimePickerView.onFieldChanged(2);
                    if (dateTimePickerView.timePicker != null) {
                        dateTimePickerView.timePicker.g();
                    } else {
                        DateTimePickerView.setTimeAdapters(new DateTimeCallback(dateTimePickerView, 3), new DateTimeCallback(dateTimePickerView, 4), dateTimePickerView.hourPicker, dateTimePickerView.minutePicker);
                    }
                }
                break;
        }
    }
}
