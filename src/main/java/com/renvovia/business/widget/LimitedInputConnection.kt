/*
 * Wraps an editor's InputConnection so that committed text equal to the field's limitation value
 * is dropped, while any other text passes to the wrapped connection unchanged.
 */
package com.renvovia.business.widget

import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import com.renvovia.user.login.brand.view.BrandLimitedEditText

class LimitedInputConnection(
    private val editText: AppCompatEditText,
    inputConnection: InputConnection?,
    private val mode: Int
) : InputConnectionWrapper(inputConnection, false) {

    /**
     * Mode 0 casts the field to LimitedEditText and any other mode casts it to
     * BrandLimitedEditText, so a field of the other type makes the cast throw. A null limitation
     * lets every commit through, and returning false skips the commit.
     */
    override fun commitText(charSequence: CharSequence, newCursorPosition: Int): Boolean {
        when (mode) {
            0 ->
                (editText as LimitedEditText).limitation?.takeIf { it.contentEquals(charSequence) }?.let {
                    return false
                }

            else -> (editText as BrandLimitedEditText).limitation?.takeIf {
                it.contentEquals(charSequence)
            }?.let {
                return false
            }
        }
        return super.commitText(charSequence, newCursorPosition)
    }
}
