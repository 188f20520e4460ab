package com.renvovia.user.login.brand.view

import android.view.View
import android.widget.AdapterView

/**
 * type 0 requires target to be a BrandTipEmailAutoCompleteEditView; any other value requires an
 * EmailPhoneEditView, or the cast throws.
 */
class DropdownItemClickListener(
    val type: Int,
    val target: View,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                val ib = target as BrandTipEmailAutoCompleteEditView
                ib.edBrand.setText(
                    ib.popupWindow?.listView?.adapter?.getItem(position).toString()
                )
                ib.popupWindow?.dismiss()
                // Runs after setText so the cursor lands at the end of the chosen text.
                ib.edBrand.setSelection(ib.edBrand.text?.length ?: 0)
            }
            else -> {
                val ib = target as EmailPhoneEditView
                ib.setText(ib.popupWindow?.listView?.adapter?.getItem(position).toString())
                ib.popupWindow?.dismiss()
                ib.setSelection(ib.text?.length ?: 0)
            }

        }
    }
}
