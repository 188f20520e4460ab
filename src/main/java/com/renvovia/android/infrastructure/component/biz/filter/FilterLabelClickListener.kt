package com.renvovia.android.infrastructure.component.biz.filter

import android.os.Bundle
import android.view.View
import com.renvovia.business.body.list.OptionListBody

/**
 * A tap on an option of the filter sheet: the option is checked or unchecked, only its row is
 * redrawn (through the "filter_check" payload), and the adapter's label listener is told.
 */
class FilterLabelClickListener(
    private val data: OptionListBody,
    private val adapter: FilterBottomSheetMenuItemAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        data.toggle()
        adapter.notifyItemChanged(position, Bundle().apply { putBoolean("filter_check", data.isChecked) })
        adapter.labelClickListener?.onClick(view)
    }
}
