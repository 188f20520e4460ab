/*
 * Finishes the SemiDialogActivity on click. Every actionType, whether close, confirm, background
 * or any other value, leads to the same finish call.
 */
package com.renvovia.details.upgrade.activity

import android.view.View

class SemiDialogClickListener(private val activity: SemiDialogActivity, private val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            SemiDialogActivity.GIFT_DIALOG_CLOSE -> activity.finish()
            SemiDialogActivity.GIFT_DIALOG_GOT_ACTION -> activity.finish()
            // GIFT_DIALOG_BACKGROUND and any other action
            else -> activity.finish()
        }
    }
}
