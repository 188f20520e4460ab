/*
 * Click handler for the add-to-cart reminder's buttons; whatever action code it was built with, a
 * click simply dismisses the reminder.
 */
package com.renvovia.business.widget.dialog

import android.view.View

class AddToCartReminderClickListener(private val reminder: CenterDialogAddToCartReminder, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                reminder.dismiss()
            }
            else -> {
                reminder.dismiss()
            }
        }
    }
}
