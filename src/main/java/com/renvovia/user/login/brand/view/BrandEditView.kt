/*
 * Styles a text field with one of three backgrounds, for focus, no focus and error, and records
 * the current one in mState. The focus listener from both constructors switches to the focus
 * background on focus gain and to the unfocused one on loss. An error background survives losing
 * focus until focus returns or setBgState is called. The attribute constructor also reads hint,
 * input mode and IME action from BrandTipEditView attributes.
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
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import com.renvovia.business.locale.CountryConfig
import com.renvovia.user.R
import androidx.core.content.ContextCompat as ColorCompat
import login.LoginCache

class BrandEditView : AppCompatEditText {
    /**
     * Changed only through setBgState.
     */
    var mState : State = State.UN_FOCUS
    /**
     * Set only by the attribute constructor; it stays null when the view is built from code.
     */
    var hintContent : String? = null

    constructor(context : Context) : super(context) {
        setBgState(State.UN_FOCUS)
        setTextColor(Color.BLACK)
        setHintTextColor(ColorCompat.getColor(context, R.color.brand_text_hint_color))
        gravity = android.view.Gravity.START or Gravity.CENTER
        setPaddingRelative(com.google.firebase.b_2.h(context, 10),0,com.google.firebase.b_2.h(context, 10),0)
        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setBgState(State.FOCUS)
            } else if (mState != State.ERROR) {
                setBgState(State.UN_FOCUS)
            }
        }
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        setBgState(State.UN_FOCUS)
        setTextColor(Color.BLACK)
        setHintTextColor(ColorCompat.getColor(context, R.color.brand_text_hint_color))
        gravity = android.view.Gravity.START or Gravity.CENTER
        setPaddingRelative(com.google.firebase.b_2.h(context, 10),0,com.google.firebase.b_2.h(context, 10),0)
        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setBgState(State.FOCUS)
            } else if (mState != State.ERROR) {
                setBgState(State.UN_FOCUS)
            }
        }
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.BrandTipEditView)
        val hintId = attrArray.getResourceId(R.styleable.BrandTipEditView_hint, -1)
        // A hint given as a string resource wins; otherwise a literal string is used, and with
        // neither the hint is left unchanged.
        val hintContent = if (hintId != -1) {
            context.getString(hintId)
        } else {
            attrArray.getString(R.styleable.BrandTipEditView_hint)
        }
        hintContent?.apply {
            hint = hintContent
        }
        this.hintContent = hintContent
        // Mode 0, the default, takes the phone length configured for the current country: a
        // matching entry with phoneMaxLength 11 gives a filter of 11, and no config, entry or
        // length gives 10. Modes 1, 2 and 3 set fixed limits of 100, 4 and 50, and any other value
        // keeps the platform defaults.
        val modeType = attrArray.getInt(R.styleable.BrandTipEditView_modeType, 0)
        when (modeType) {
            0 -> {
                inputType = InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(InputFilter.LengthFilter(LoginCache.loginInitConfig?.phoneCountryList?.find { it.countryCode == CountryConfig.getCountryOrDefault() }?.phoneMaxLength?: 10))
            }
            1->{
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                filters = arrayOf(InputFilter.LengthFilter(100))
            }
            2 -> {
                inputType = InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(InputFilter.LengthFilter(4))
            }
            3 -> {
                inputType = InputType.TYPE_CLASS_TEXT
                filters = arrayOf(InputFilter.LengthFilter(50))
            }
        }
        // Only action_done and action_next change imeOptions; empty or other strings leave the
        // default.
        attrArray.getString(R.styleable.BrandTipEditView_imeOptions)?.apply {
            if (this.isNotEmpty()){
                when(this){
                    "action_done" -> imeOptions = EditorInfo.IME_ACTION_DONE
                    "action_next" -> imeOptions = EditorInfo.IME_ACTION_NEXT
             }
            }
        }
        // Recycling must stay after the last attribute read.
        attrArray.recycle()
    }

    /**
     * Replaces the built-in listener, so background switching on focus stops unless the new
     * listener calls setBgState itself.
     */
    fun setOnEdFocusChangeListener(l : View.OnFocusChangeListener){
        onFocusChangeListener = l
    }

    fun setBgState(bgState : State){
        mState = bgState
        when(bgState){
            State.FOCUS -> {
                background = AppCompatResources.getDrawable(context, R.drawable.et_brand_focus_bg)
            }
            State.UN_FOCUS ->{
                background = AppCompatResources.getDrawable(context, R.drawable.et_brand_un_focus_bg)
            }
            State.ERROR -> {
                background = AppCompatResources.getDrawable(context, R.drawable.et_brand_error_bg)
            }
        }
    }

    enum class State{
        FOCUS,
        UN_FOCUS,
        ERROR
    }
}
