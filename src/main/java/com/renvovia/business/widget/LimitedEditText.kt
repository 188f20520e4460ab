package com.renvovia.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import com.renvovia.android.infrastructure.component.ui.R

/**
 * EditText that drops a committed text equal to its limitation (from the LimitedEditText XML
 * attribute), through LimitedInputConnection.
 */
class LimitedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var limitation: String? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LimitedEditText, defStyleAttr, 0)
        limitation = ta.getString(R.styleable.LimitedEditText_limitation)
        ta.recycle()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return LimitedInputConnection(this, connection, 0)
    }
}
