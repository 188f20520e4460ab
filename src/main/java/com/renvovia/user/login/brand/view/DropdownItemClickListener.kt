/*
 * Handles a tap on a dropdown suggestion by copying the tapped item's text into the target field,
 * closing the popup and moving the cursor to the end. Type 0 expects a
 * BrandTipEmailAutoCompleteEditView and any other type an EmailPhoneEditView.
 */
package com.renvovia.user.login.brand.view

import android.view.View
import android.widget.AdapterView

class DropdownItemClickListener(
    val type: Int,
    val target: View,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                // The cast throws if target is not the class that matches type.
                val editView = target as BrandTipEmailAutoCompleteEditView
                editView.edBrand.setText(
                    editView.popupWindow?.listView?.adapter?.getItem(position).toString()
                )
                editView.popupWindow?.dismiss()
                editView.edBrand.setSelection(editView.edBrand.text?.length ?: 0)
            }
            else -> {
                val editView = target as EmailPhoneEditView
                editView.setText(editView.popupWindow?.listView?.adapter?.getItem(position).toString())
                editView.popupWindow?.dismiss()
                editView.setSelection(editView.text?.length ?: 0)
            }

        }
    }
}
