/*
 * Centered reminder popup with close and go-to-bag buttons, wired to
 * AddToCartReminderClickListener with actions 0 and 1; either button dismisses the dialog.
 */
package com.renvovia.business.widget.dialog

import android.content.Context
import android.widget.Button
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.business.R

class CenterDialogAddToCartReminder(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.order_details_center_dialog_add_to_cart_reminder

    override fun onCreate() {
        val btnClose = findViewById<Button>(R.id.btn_close)
        val btnGoToBag = findViewById<Button>(R.id.btn_go_to_bag)

        btnClose.setOnClickListener(AddToCartReminderClickListener(this, 0))
        btnGoToBag.setOnClickListener(AddToCartReminderClickListener(this, 1))
    }
}
