/*
 * Click handler for the permission request dialog that calls dismiss on it with every action code.
 */
package com.renvovia.business.widget.dialog

import android.view.View

class RequestPermissionsClickListener(
    private val dialog: CenterDialogRequestPermissions,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0 closes; any other action confirms first
        when(action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.onConfirm?.invoke()
                dialog.dismiss()
            }
        }
    }
}
