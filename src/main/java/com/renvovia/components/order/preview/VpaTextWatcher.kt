/*
 * After each edit that changes the VPA text, this watcher clears both the shown and the stored
 * error. It then saves the field's current text into the input area's lokiContext extend under
 * KEY_CHECKED_PAYMENT_COLLECT. The last seen text is held in a Ref supplied by the caller, so it
 * is shared with code outside this watcher.
 */
package com.renvovia.components.order.preview

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class VpaTextWatcher(
    private val previousText: Ref.ObjectRef<String>,
    private val vpaV2InputArea: OrderPreviewVpaV2InputArea
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Does nothing when the text equals the last seen value, e.g. when the same string is set
        // again.
        if (previousText.element != s.toString()) {
            vpaV2InputArea.lokiContext?.extend?.put(
                "KEY_CHECKED_PAYMENT_COLLECT_ERROR_MESSAGE",
                ""
            )
            vpaV2InputArea.binding.tilVpa.setErrorText("")
            vpaV2InputArea.lokiContext?.extend?.put(
                "KEY_CHECKED_PAYMENT_COLLECT",
                vpaV2InputArea.binding.tilVpa.text
            )
            previousText.element = s.toString()
        }
    }
}
