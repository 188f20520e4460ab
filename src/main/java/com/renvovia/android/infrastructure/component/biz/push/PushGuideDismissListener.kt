/*
 * Dismiss listener that runs the supplied callback and then clears PushGuideManager.isDismissing,
 * so the callback still sees the flag's old value.
 */
package com.renvovia.android.infrastructure.component.biz.push

import android.content.DialogInterface

internal class PushGuideDismissListener(
    private val onDismissListener: () -> Unit,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener.invoke()
        PushGuideManager.isDismissing = false
    }
}
