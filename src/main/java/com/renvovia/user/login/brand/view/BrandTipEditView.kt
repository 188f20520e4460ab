/*
 * Wraps a BrandEditView input field and a tip TextView, both inflated from one layout, so callers
 * can show an error message or switch the field between focus and unfocus backgrounds. The XML
 * constructor reads a hint, a mode that sets input type and maximum length, and an IME action from
 * styled attributes. The field's own focus listener is a BrandTipFocusListener built with this
 * view, and extra focus listeners are collected in a list through addOnEdFocusChangeListener. Text
 * is read back as null when the field is empty.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.renvovia.business.locale.CountryConfig
import com.renvovia.user.R
import login.LoginCache

open class BrandTipEditView : FrameLayout {
    /**
     * Listeners added through addOnEdFocusChangeListener are only stored here and are not set on
     * the field, whose single focus listener is the BrandTipFocusListener.
     */
    var onFocusChangeListenerList: MutableList<OnFocusChangeListener> = mutableListOf()
    lateinit var tipView: TextView
    lateinit var edBrand: BrandEditView
    /**
     * Resolved hint from XML; it stays null when the view is built from code or no hint attribute
     * is given.
     */
    var hintContent: String? = null


    /**
     * The code-only constructor inflates and wires the field but applies no hint, mode, length
     * filter or IME action, so the field keeps the layout's settings.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.tip_brand_edit_view_layout, this, true)
        tipView = findViewById(R.id.tv_tip)
        edBrand = findViewById(R.id.ed_brand)
        edBrand.onFocusChangeListener = BrandTipFocusListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.tip_brand_edit_view_layout, this, true)
        tipView = findViewById(R.id.tv_tip)
        edBrand = findViewById(R.id.ed_brand)
        edBrand.onFocusChangeListener = BrandTipFocusListener(this)
        // Every attribute is read inside this block before recycle() at its end, because a
        // TypedArray must not be read after it is recycled.
        context.obtainStyledAttributes(attrs, R.styleable.BrandTipEditView).apply {
            // A hint given as a string resource wins over a plain string value
            val hintResId = getResourceId(R.styleable.BrandTipEditView_hint, -1)
            // Example: hint="@string/x" yields a resource id that is looked up, while hint="Email"
            // yields -1 and the literal string is used.
            val hintContent = if(hintResId != -1) {
                context.getString(hintResId)
            } else {
                getString(R.styleable.BrandTipEditView_hint)
            }
            hintContent?.let {
                edBrand.hint = it
            }
            // The local variable shadows the property, so the qualified this is needed to store
            // it.
            this@BrandTipEditView.hintContent = hintContent

            // An absent modeType reads as 0, so the phone-number setup is the default; values
            // outside 0 to 3 leave input type and filters untouched.
            val modeType = getInt(R.styleable.BrandTipEditView_modeType, 0)
            when (modeType) {
                // Maximum length follows the phone settings of the current country, 10 by default
                0 -> findViewById<EditText>(R.id.ed_brand).apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Assigning filters replaces any filters set in the layout; if the config, its
                    // country list or a matching country code is missing, the elvis supplies the
                    // fallback, while a matching entry with phoneMaxLength 11 allows 11 digits.
                    filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(LoginCache.loginInitConfig?.phoneCountryList?.find {
                            it.countryCode == CountryConfig.getCountryOrDefault()
                        }?.phoneMaxLength ?: 10))
                }

                1 -> findViewById<EditText>(R.id.ed_brand).apply {
                    // Email keyboard, capped at 100 characters.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(100))
                }

                // Numeric field of at most 4 digits.
                2 -> findViewById<EditText>(R.id.ed_brand).apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                }

                // Plain text limited to 50 characters.
                3 -> findViewById<EditText>(R.id.ed_brand).apply {
                    inputType = InputType.TYPE_CLASS_TEXT
                    filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                }
            }

            val imeAction = getString(R.styleable.BrandTipEditView_imeOptions)
            // Only the two named values change imeOptions; a missing, empty or unknown value keeps
            // whatever the layout set.
            if (!imeAction.isNullOrEmpty())
                when (imeAction) {
                    "action_next" -> findViewById<EditText>(R.id.ed_brand).apply {
                        imeOptions = EditorInfo.IME_ACTION_NEXT
                    }

                    "action_done" -> findViewById<EditText>(R.id.ed_brand).apply {
                        imeOptions = EditorInfo.IME_ACTION_DONE
                    }

                    else -> {}
                }
            recycle()
        }
    }

    /**
     * Shows the message and the error background; showFocusState or showUnfocusState hide the tip
     * again.
     */
    fun showError(errorTip: String) {
        tipView.visibility = VISIBLE
        tipView.text = errorTip
        edBrand.setBgState(BrandEditView.State.ERROR)
    }

    fun addOnEdFocusChangeListener(listener: OnFocusChangeListener) {
        onFocusChangeListenerList.add(listener)
    }

    fun showFocusState() {
        tipView.visibility = GONE
        edBrand.setBgState(BrandEditView.State.FOCUS)
    }

    fun showUnfocusState() {
        tipView.visibility = GONE
        edBrand.setBgState(BrandEditView.State.UN_FOCUS)
    }

    /**
     * Returns null when the field has no text, otherwise the full text.
     */
    fun getEditContent(): String? {
        return if (edBrand.text.isNullOrEmpty()) null else edBrand.text.toString()
    }

    /**
     * Goes through EditText.setText, so any text watchers on the field see the change.
     */
    fun setEditContent(content: String) = edBrand.setText(content)

}
