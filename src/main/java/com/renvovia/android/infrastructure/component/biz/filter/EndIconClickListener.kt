package com.renvovia.android.infrastructure.component.biz.filter

import android.view.View

/**
 * The filter sheet's two closing taps: kind 0 is the close icon (dismiss only), kind 1 the apply
 * button (confirm, track and dismiss).
 */
internal class EndIconClickListener(
    private val dialog: UbcFilterBottomSheetDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> UbcFilterBottomSheetDialog.applyFilters(dialog)
        }
    }
}
