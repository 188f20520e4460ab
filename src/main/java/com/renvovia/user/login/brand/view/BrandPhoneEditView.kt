/*
 * A phone number input that always has black text, a brand hint colour and 10 padding units on
 * both horizontal sides. When built from XML attributes it also accepts numbers only, takes its
 * hint and IME action from the BrandTipEditView styleable, and limits length to the phoneMaxLength
 * that LoginCache holds for the current country. setOnEdFocusChangeListener lets owners attach a
 * focus listener.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.google.firebase.b_2
import com.renvovia.business.locale.CountryConfig
import com.renvovia.user.R
import androidx.core.content.ContextCompat as ColorCompat
import login.LoginCache

class BrandPhoneEditView : AppCompatEditText {
    /**
     * Code-only construction sets just the appearance. Input type, hint, length filter and IME
     * action are left at the EditText defaults.
     */
    constructor(context: Context) : super(context) {
        setTextColor(Color.BLACK)
        setHintTextColor(ColorCompat.getColor(this.context, R.color.brand_text_hint_color))
        gravity = Gravity.START or Gravity.CENTER
        setPaddingRelative(
            b_2.h(this.context, 10), 0, b_2.h(
                this.context, 10
            ), 0
        )
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setTextColor(Color.BLACK)
        setHintTextColor(ColorCompat.getColor(this.context, R.color.brand_text_hint_color))
        gravity = Gravity.START or Gravity.CENTER
        setPaddingRelative(
            b_2.h(this.context, 10), 0, b_2.h(
                this.context, 10
            ), 0
        )
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BrandTipEditView)
        // A hint given as a resource reference is resolved to its string. Otherwise the
        // attribute's literal text is used, and that is null when the attribute is absent.
        val hintId = typedArray.getResourceId(R.styleable.BrandTipEditView_hint, -1)
        hint = if (hintId != -1) context.getString(hintId) else typedArray.getString(R.styleable.BrandTipEditView_hint)
        inputType = InputType.TYPE_CLASS_NUMBER
        // Falls back to 10 when the config, the list, a country matching the current country or
        // its max length is missing.
        val phoneMaxLength = LoginCache.loginInitConfig?.phoneCountryList
            ?.find { phoneCountry -> phoneCountry.countryCode == CountryConfig.getCountryOrDefault() }
            ?.phoneMaxLength ?: 10
        filters = arrayOf(InputFilter.LengthFilter(phoneMaxLength))

        // Only "action_next" and "action_done" are recognized. Any other or missing value keeps
        // the default IME options.
        val imeOptionValue = typedArray.getString(R.styleable.BrandTipEditView_imeOptions)
        if (imeOptionValue?.isNotEmpty() == true) {
            when (imeOptionValue) {
                "action_next" -> {
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                }
                "action_done" -> {
                    imeOptions = EditorInfo.IME_ACTION_DONE
                }
            }
        }

        // The styled attributes are read in full before they are recycled, because values cannot
        // be read after recycling.
        typedArray.recycle()
    }

    /**
     * Assigns the listener, replacing any one set before.
     */
    fun setOnEdFocusChangeListener(listener: View.OnFocusChangeListener) {
        onFocusChangeListener = listener
    }
}
