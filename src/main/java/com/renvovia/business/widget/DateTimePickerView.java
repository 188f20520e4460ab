package com.renvovia.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

import lt.m;
import top.defaults.view.PickerView;

/**
 * Date picker with year, month and day wheels. The wheels only offer dates from startDate to
 * endDate (open-ended when endDate is null); selectedDate is kept within them.
 */
public class DateTimePickerView extends LinearLayout {
    /** The year, month and day layout, the only one this view builds. */
    public static final int DEFAULT_TYPE = 0;

    /** Field codes of isBounded and onFieldChanged. */
    private static final int FIELD_YEAR = 0;
    private static final int FIELD_MONTH = 1;
    private static final int FIELD_DAY = 2;

    public Calendar startDate = Calendar.getInstance();
    public Calendar endDate;
    public Calendar selectedDate = Calendar.getInstance();
    /** Without an end date the year wheel has Integer.MAX_VALUE / yearDivisor rows. */
    public int yearDivisor = 10;
    public int minuteInterval = 1;
    public final PickerView yearPicker;
    public final PickerView monthPicker;
    public final PickerView dayPicker;
    /** The time wheels; the default layout has none, so they stay null. */
    public PickerView hourPicker;
    public PickerView minutePicker;
    public PickerView timePicker;
    private OnSelectedDateChangedListener onSelectedDateChangedListener;
    /** Bit per field code whose wheel is being moved to selectedDate by this view. */
    private int syncing;

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context, new DateTimePickerAdapter(this, 0), new PickerSelectionListener(this, 4));
        monthPicker = addWheel(context, new DateTimePickerAdapter(this, 1), new PickerSelectionListener(this, 5));
        dayPicker = addWheel(context, new DateTimePickerAdapter(this, 2), new PickerSelectionListener(this, 6));
        syncWheels();
    }

    private PickerView addWheel(Context context, m adapter, PickerSelectionListener listener) {
        PickerView picker = new PickerView(context);
        picker.setAdapter(adapter);
        picker.setOnSelectedItemChangedListener(listener);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setStartDate(Calendar date) {
        startDate = (Calendar) date.clone();
        keepInRange();
        syncWheels();
    }

    public void setEndDate(Calendar date) {
        endDate = date == null ? null : (Calendar) date.clone();
        keepInRange();
        syncWheels();
    }

    public void setSelectedDate(Calendar date) {
        selectedDate = (Calendar) date.clone();
        keepInRange();
        syncWheels();
    }

    public Calendar getSelectedDate() {
        return (Calendar) selectedDate.clone();
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        onSelectedDateChangedListener = listener;
    }

    /** True while this view moves the field's wheel to selectedDate, so a scroll must not write. */
    public boolean isBounded(int field) {
        return (syncing & (1 << field)) != 0;
    }

    /** The row of the wheel that shows value, or the nearest row when no row shows it. */
    public int findPosition(PickerView view, int value) {
        m adapter = view.getAdapter();
        int count = adapter.b();
        if (count <= 0) return 0;
        int first = ((PickerItem) adapter.a(0)).value;
        int step = count > 1 ? ((PickerItem) adapter.a(1)).value - first : 1;
        if (step <= 0) step = 1;
        return Math.max(0, Math.min((value - first) / step, count - 1));
    }

    /** After a wheel wrote its field: keeps the date in range, aligns the wheels and reports it. */
    public void onFieldChanged(int field) {
        keepInRange();
        syncWheels();
        onSelectionChanged();
    }

    public void onSelectionChanged() {
        if (onSelectedDateChangedListener != null) {
            onSelectedDateChangedListener.onSelectedDateChanged(getSelectedDate());
        }
    }

    public static void setTimeAdapters(DateTimeCallback hours, DateTimeCallback minutes, PickerView hourPicker, PickerView minutePicker) {
        if (hourPicker != null) hourPicker.setAdapter(hours);
        if (minutePicker != null) minutePicker.setAdapter(minutes);
    }

    private void keepInRange() {
        if (selectedDate.before(startDate)) {
            selectedDate = (Calendar) startDate.clone();
        } else if (endDate != null && selectedDate.after(endDate)) {
            selectedDate = (Calendar) endDate.clone();
        }
    }

    /**
     * The day wheel goes first: a month wheel that moves reads the day from the day wheel, which
     * must already show selectedDate's day.
     */
    private void syncWheels() {
        sync(dayPicker, FIELD_DAY, Calendar.DAY_OF_MONTH);
        sync(monthPicker, FIELD_MONTH, Calendar.MONTH);
        sync(yearPicker, FIELD_YEAR, Calendar.YEAR);
    }

    private void sync(PickerView picker, int field, int calendarField) {
        syncing |= 1 << field;
        try {
            picker.setSelectedItemPosition(findPosition(picker, selectedDate.get(calendarField)));
            picker.g();
        } finally {
            syncing &= ~(1 << field);
        }
    }
}
