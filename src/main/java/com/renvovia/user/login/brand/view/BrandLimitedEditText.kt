/*
 * Extends the edit text with a limitation string, a wrapped input connection and reformatting of
 * pasted CPF numbers. The constructors chain down to the three-argument one, which reads
 * limitation from LimitedEditText attributes. Every keyboard connection is wrapped in
 * LimitedInputConnection. After a paste, a clipboard value accepted by CpfValidator replaces the
 * field text in dotted form.
 */
package com.renvovia.user.login.brand.view

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import com.renvovia.business.widget.LimitedInputConnection
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.goods.search.view.ConnectAction
import validator.CpfValidator

class BrandLimitedEditText : AppCompatEditText {
    /**
     * Null when the attribute is absent; BrandCpfView assigns it after inflation.
     */
    var limitation: String? = null
    var mOnClipboardOperationListener : ConnectAction ?= null
    
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.editTextStyle
    )
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        context?.let {
            val ta =
                it.obtainStyledAttributes(attrs, R.styleable.LimitedEditText, defStyleAttr, 0)
            limitation =
                ta.getString(R.styleable.LimitedEditText_limitation)
            ta.recycle()
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return LimitedInputConnection(
            this,
            super.onCreateInputConnection(outAttrs),
            1
        )
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The default paste runs first; setText below then replaces the whole text only when the
        // clipboard value passes CpfValidator.
        val bool = super.onTextContextMenuItem(id)
        when (id) {
            android.R.id.paste -> {
                mOnClipboardOperationListener?.let{
                    // The listener's target must be a BrandCpfView, or this cast throws.
                    val brandCpfView = it.target as BrandCpfView
                    val clipboardManager =
                        brandCpfView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val pasteString = StringBuilder(clipboardManager.text.toString())

                    // Format a pasted plain CPF as 000.000.000-00
                    if (CpfValidator.isValidCpf(pasteString.toString())){
                        // Each insert shifts later characters right, so the indexes count
                        // separators already added: abcdefghijk becomes abc.defghijk, then
                        // abc.def.ghijk, then abc.def.ghi-jk.
                        if (pasteString.length >= 3) {
                            pasteString.insert(3, ".")
                        }
                        if (pasteString.length >= 7) {
                            pasteString.insert(7, ".")
                        }
                        if (pasteString.length >= 11) {
                            pasteString.insert(11, "-")
                        }

                        brandCpfView.etCpf.setText(pasteString)
                    }
                }
            }
        }
        // Returns the default handling's result whether or not the text was rewritten.
        return bool
    }
}
