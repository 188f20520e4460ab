/*
 * Shows a bottom popup with a date picker that only allows dates between 80 and 8 years before
 * today. The date the user picks is kept in selectedDate. The apply button, through
 * DateSelectClickListener with action 1, passes that date to dateSelectListener. If setDate is
 * called before onCreate, it only stores the calendar, and onCreate later applies it to the
 * picker.
 */
package com.renvovia.business.widget.dialog

import android.content.Context
import android.widget.Button
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.business.R
import com.renvovia.business.widget.DateTimePickerView
import java.util.Calendar
import java.util.Date

class BottomDateSelectDialog(context: Context) : BottomPopupView(context) {

    /**
     * Starts at 1 January 1990 and is used only when setDate has not replaced it before onCreate
     * runs.
     */
    private var initialDate: Calendar = Calendar.getInstance().apply {
        set(1990, Calendar.JANUARY, 1)
    }

    private var datePicker: DateTimePickerView? = null
    internal var dateSelectListener: ((Date) -> Unit)? = null
    internal var selectedDate: Date = Date()

    override fun getImplLayoutId(): Int {
        return R.layout.base_module_dialog_bottom_date_select
    }

    override fun onCreate() {
        datePicker = findViewById(R.id.dtpv_date_picker)

        // For a current year of 2024, the allowed range runs from 1944 to 2016 on today's month
        // and day.
        val startDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -80)
        }
        val endDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -8)
        }

        datePicker?.setStartDate(startDate)
        datePicker?.setEndDate(endDate)
        datePicker?.setSelectedDate(initialDate)
        // Syncs selectedDate so that pressing apply without touching the picker returns the
        // initial date rather than the moment the dialog was built.
        selectedDate = initialDate.time

        datePicker?.setOnSelectedDateChangedListener { _ ->
            selectedDate = datePicker?.getSelectedDate()?.time ?: Date()
        }

        val btnCancel = findViewById<Button>(R.id.btn_cancel)
        val btnApply = findViewById<Button>(R.id.btn_apply)

        btnCancel.setOnClickListener(DateSelectClickListener(this, 0))
        btnApply.setOnClickListener(DateSelectClickListener(this, 1))
    }

    fun setDate(date: Date) {
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        // The picker is null until onCreate has found it, so an early call only records the date
        // for onCreate to use.
        datePicker?.let {
            it.setSelectedDate(calendar)
            selectedDate = date
        } ?: run {
            initialDate = calendar
        }
    }

    fun setOnDateSelectListener(listener: (Date) -> Unit) {
        this.dateSelectListener = listener
    }
}
