/*
 * Runs the top sheet dialog's buttons by type: 0 calls the cancel listener and dismisses, 1 calls
 * the confirm listener and dismisses, and any other type hands off to onApplyClick.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.view.View

class FilterTopSheetClickListener(private val dialog: UbcFilterTopSheetDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                dialog.cancelListener?.onCancel()
                dialog.dismiss()
            }
            1 -> {
                dialog.confirmListener?.onConfirm()
                dialog.dismiss()
            }
            else -> {
                UbcFilterTopSheetDialog.onApplyClick(dialog)
            }
        }
    }

}
