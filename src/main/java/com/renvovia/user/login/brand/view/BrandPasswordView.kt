/*
 * Turns BrandTipEditView's edBrand into a masked password field. The init block sets its type, the
 * done action and the editor and focus listeners, and the setters supply the page, the source page
 * and the confirm callback. Those listeners read the fields when an event arrives, so the setters
 * may be called at any time after construction.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import app.tasks.AppUtils
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.track.enum_.SourcePageType

/**
 * Password input with a tip line. The IME done action confirms; leaving the field reports the
 * type-in event for the page it sits on.
 */
class BrandPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BrandTipEditView(context, attrs) {

    private var mPage: Pager? = null
    private var sourcePage: SourcePageType = SourcePageType.Login
    private var mOnEmailConfirmListener: (() -> Unit)? = null

    /** The typed password, empty when nothing is typed. */
    val passwordStr: String
        get() = edBrand.text?.toString().orEmpty()

    init {
        // The text class with the password variation masks the typed characters.
        edBrand.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        edBrand.imeOptions = EditorInfo.IME_ACTION_DONE
        edBrand.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done is consumed even when no listener is set; other actions return false and
                // keep the default handling.
                mOnEmailConfirmListener?.invoke()
                true
            } else false
        }
        addOnEdFocusChangeListener { _, hasFocus ->
            val page = mPage
            if (!hasFocus && page != null) {
                // Only a blur with a page set is tracked. The source page name goes in lowercase,
                // so Login becomes "login".
                AppUtils.trackTypeInEvent(page, "password", sourcePage.name.lowercase(), null, null)
            }
        }
    }

    fun setMPage(page: Pager?) {
        mPage = page
    }

    fun setSourcePage(type: SourcePageType) {
        sourcePage = type
    }

    fun setMOnEmailConfirmListener(listener: () -> Unit) {
        mOnEmailConfirmListener = listener
    }
}
