/*
 * Supplies the year, month or day items for one column of a date picker, with kind choosing the
 * column: 0 is years, 1 is months, and anything else is days. The overridden a(position) turns a
 * list position into a PickerItem by adding an offset, and b() returns the item count. Both read
 * the picker's startDate, endDate and selectedDate, so the month and day lists are trimmed at the
 * start and end bounds.
 */
package com.renvovia.business.widget;

import java.util.Calendar;

import com.renvovia.business.util.CommonUtils;

import lt.m;
import lt.o_2;

public final class DateTimePickerAdapter extends m {
    public final int kind;
    public final DateTimePickerView picker;

    public DateTimePickerAdapter(DateTimePickerView dateTimePickerView, int kind) {
        this.kind = kind;
        this.picker = dateTimePickerView;
    }

    @Override
    public final o_2 a(int position) {
        switch (this.kind) {
            case 0:
                // Years count up from the start year, so a start of 2020 with position 3 gives
                // 2023.
                return new PickerItem(0, this.picker.startDate.get(Calendar.YEAR) + position);
            case 1:
                // Month values are zero-based, like Calendar.MONTH, and begin after any months
                // skipped in the start year.
                return new PickerItem(1, getMonthOffset() + position);
            default:
                // Day values are one-based, so an offset of 4 (a start on the 5th) with position 0
                // gives day 5.
                return new PickerItem(2, getDayOffset() + position + 1);
        }
    }

    @Override
    public final int b() {
        switch (this.kind) {
            case 0:
                DateTimePickerView pickerForYears = this.picker;
                Calendar calendar = pickerForYears.endDate;
                // A usable end date gives an inclusive span, so 2020 to 2024 gives 5 years.
                // Otherwise the list is effectively open-ended, and yearDivisor must be nonzero to
                // avoid an ArithmeticException.
                if (calendar != null && CommonUtils.compareTimeMillis(pickerForYears.startDate, calendar) <= 0) {
                    return (calendar.get(Calendar.YEAR) - pickerForYears.startDate.get(Calendar.YEAR)) + 1;
                }
                return Integer.MAX_VALUE / pickerForYears.yearDivisor;
            case 1:
                DateTimePickerView pickerForMonths = this.picker;
                if (pickerForMonths.endDate != null && pickerForMonths.selectedDate.get(Calendar.YEAR) == pickerForMonths.endDate.get(Calendar.YEAR)) {
                    // In the end year the months run from the offset through the end month
                    // inclusive, so offset 0 with an end in June (5) gives 6 items.
                    return (pickerForMonths.endDate.get(Calendar.MONTH) - getMonthOffset()) + 1;
                }
                // Otherwise the months run from the offset through December, so an offset of 3
                // gives 9 items.
                return 12 - getMonthOffset();
            default:
                DateTimePickerView pickerForDays = this.picker;
                if (pickerForDays.endDate == null || pickerForDays.selectedDate.get(Calendar.YEAR) != pickerForDays.endDate.get(Calendar.YEAR) || pickerForDays.selectedDate.get(Calendar.MONTH) != pickerForDays.endDate.get(Calendar.MONTH)) {
                    // Outside the end month, the count is the month's real length minus the
                    // skipped days, so a 30-day month starting on the 11th gives 20 items.
                    return pickerForDays.selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH) - getDayOffset();
                }
                // In the end month the list stops at the end day, so a start on the 5th (offset 4)
                // and an end on the 20th give 16 items.
                return pickerForDays.endDate.get(Calendar.DAY_OF_MONTH) - getDayOffset();
        }
    }

    /**
     * Days before the start day are skipped only when the selection is in the start date's own
     * year and month.
     */
    public int getDayOffset() {
        DateTimePickerView dateTimePickerView = this.picker;
        if (dateTimePickerView.selectedDate.get(Calendar.YEAR) == dateTimePickerView.startDate.get(Calendar.YEAR) && dateTimePickerView.selectedDate.get(Calendar.MONTH) == dateTimePickerView.startDate.get(Calendar.MONTH)) {
            return dateTimePickerView.startDate.get(Calendar.DAY_OF_MONTH) - 1;
        }
        return 0;
    }

    /**
     * The start date's zero-based month is returned only in the start year, so the earlier months
     * of that year are left out.
     */
    public int getMonthOffset() {
        DateTimePickerView dateTimePickerView = this.picker;
        if (dateTimePickerView.selectedDate.get(Calendar.YEAR) == dateTimePickerView.startDate.get(Calendar.YEAR)) {
            return dateTimePickerView.startDate.get(Calendar.MONTH);
        }
        return 0;
    }
}
