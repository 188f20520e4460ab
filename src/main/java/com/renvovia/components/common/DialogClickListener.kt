/*
 * Handles clicks on a CommonDialog: mode 0 (close) always dismisses, and any other mode (mask)
 * dismisses only when the dialog is closable.
 */
package com.renvovia.components.common

import android.view.View
import com.renvovia.components.adapter.trickingAction

class DialogClickListener(private val dialog: CommonDialog,  val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> { // close
                dialog.dismiss()
                trickingAction(dialog.dialogBean?.closable?.tracking?.firstOrNull()?.tracking?.firstOrNull(), null, dialog.lokiContext)
            }
            else -> { // mask
                if (dialog.isClosable()) {
                    dialog.dismiss()
                    // Both paths report the first closable tracking entry, and the mask path adds
                    // "mask" = "true".
                    trickingAction(dialog.dialogBean?.closable?.tracking?.firstOrNull()?.tracking?.firstOrNull(), mutableMapOf("mask" to "true"), dialog.lokiContext)
                }
            }

        }

    }
}
