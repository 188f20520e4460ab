package com.renvovia.business.widget.dialog

import android.view.View

class DateSelectClickListener(private val dialog: BottomDateSelectDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 cancels; any other action hands the selected date to the listener
        when(action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                // Hands over the date last set by onCreate, setDate or scrolling, then closes.
                dialog.dateSelectListener?.invoke(dialog.selectedDate)
                dialog.dismiss()
            }
        }
    }
}
