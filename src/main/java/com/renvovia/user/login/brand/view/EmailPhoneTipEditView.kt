/*
 * Wraps EmailPhoneEditView in an inflated layout with a tip label, a phone-prefix area and a clear
 * icon, and keeps the field's container as the anchor for its suggestion popup. The constructor
 * finds the child views, enlarges the clear icon's touch area, sets the layout direction from
 * EnvManager, wires listeners into the edit view and the clear icon, and applies the hint and IME
 * action from XML. Callers read the current mode from the prefix area's visibility: visible means
 * phone, hidden means email. setBgState swaps the container background, and the error state also
 * drops focus.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.renvovia.business.locale.CountryConfig
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.goods.search.view.CountryCodeSelectListener
import com.renvovia.user.login.brand.type.TvType
import app.device.EnvManager
import login.LoginCache
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate

/**
 * 用于email和phone编辑框的控件
 * */
class EmailPhoneTipEditView : FrameLayout {
    /**
     * Initialized from CountryConfig when the view is created.
     */
    var countryCode: String? = CountryConfig.getCountryOrDefault()
    val tipView: TextView
    private val editContainer: LinearLayout
    val editView: EmailPhoneEditView
    val phonePrefixContainer: RelativeLayout
    val phonePrefixView: TextView
    val clearIcon: ImageView
    /**
     * Holds the resolved hint text, which may be null when no hint attribute is given.
     */
    var hintContent: String? = null

    companion object {
        const val NONE = 0

    }

    fun setEmailContent(content: String?) {
        // Hiding the prefix area puts the view in email mode for getCurrentEditType.
        phonePrefixContainer.visibility = GONE
        editView.setText(content)
        editView.clearFocus()
        // Focus is cleared and any open suggestion popup is closed after the text is replaced in
        // code.
        editView.dismissPopup()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(com.renvovia.user.R.layout.email_phone_tip_edit_view_layout, this, true)
        tipView = findViewById(com.renvovia.user.R.id.tv_tip)
        editContainer = findViewById(com.renvovia.user.R.id.ll_edit)
        editView = findViewById(com.renvovia.user.R.id.ed_brand)
        // Suggestions are positioned under the whole field container rather than under the text
        // field alone.
        editView.anchor = editContainer
        phonePrefixContainer = findViewById(com.renvovia.user.R.id.ll_area_code_phone_prefix)
        phonePrefixView = findViewById(com.renvovia.user.R.id.tv_area_code_phone_prefix)
        clearIcon = findViewById(com.renvovia.user.R.id.iv_content_clear)
        if (clearIcon.parent is ViewGroup) {
            val parentView = (clearIcon.parent) as ViewGroup
            // An existing touch delegate on the parent is kept and not replaced.
            if (parentView.touchDelegate == null) {
                parentView.touchDelegate = ExpandedTouchDelegate(clearIcon)
            }
            // Posted to run later on the UI thread rather than during construction.
            clearIcon.post(
                ExpandAreaRunnable(
                    parentView,
                    clearIcon, 12, 12
                )
            )
        }
        val isRtl = EnvManager.isRtl(context)
        if (isRtl) {
            editView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            editView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        // Starts with the unfocused background until focus changes.
        setBgState(BrandEditView.State.UN_FOCUS)
        editView.setCountryCodeListener(CountryCodeSelectListener(this@EmailPhoneTipEditView, 5))
        editView.setTextLengthChangeListener(TaggedDelegate(this@EmailPhoneTipEditView, 7))
        clearIcon.setOnClickListener(ClickDispatcher(this@EmailPhoneTipEditView, 13))
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, com.renvovia.user.R.styleable.BrandTipEditView)
            val hintResId =
                typedArray.getResourceId(com.renvovia.user.R.styleable.BrandTipEditView_hint, -1)
            var hintText: String? = null
            if (hintResId != -1) {
                // 如果是资源ID，直接通过context.getString()获取字符串
                hintText = context.getString(hintResId)
            } else {
                // 如果是静态字符串，可以通过getString()获取
                hintText =
                    typedArray.getString(com.renvovia.user.R.styleable.BrandTipEditView_hint)
            }
            // The edit view's hint is changed only when a hint was resolved, but hintContent is
            // assigned either way, so it may become null.
            hintText?.let {
                editView.hint = it
            }

            hintContent = hintText
            val imeOptions =
                typedArray.getString(com.renvovia.user.R.styleable.BrandTipEditView_imeOptions)
            if (!imeOptions.isNullOrEmpty()) {
                // Only "action_next" is mapped here; other values keep whatever the edit view got
                // from its own attributes.
                when (typedArray.getString(com.renvovia.user.R.styleable.BrandTipEditView_imeOptions)) {
                    "action_next" -> {
                        editView.imeOptions = EditorInfo.IME_ACTION_NEXT
                    }
                }
            }
            typedArray.recycle()
        }
    }

    fun setOnEdFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        editView.setOnEdFocusChangeListener(onFocusChangeListener)
    }

    fun getCurrentEditType(): TvType {
        // Prefix visibility is the only signal: anything other than VISIBLE, including INVISIBLE,
        // counts as email.
        return if (phonePrefixContainer.visibility == VISIBLE) {
            TvType.PHONE
        } else {
            TvType.EMAIL
        }
    }

    fun setBgState(state: BrandEditView.State) {
        val bgDrawable = when (state) {
            BrandEditView.State.FOCUS -> AppCompatResources.getDrawable(
                context,
                com.renvovia.user.R.drawable.et_brand_focus_bg
            )

            BrandEditView.State.UN_FOCUS -> AppCompatResources.getDrawable(
                context,
                com.renvovia.user.R.drawable.et_brand_un_focus_bg
            )

            // The error state also clears focus from the field before its background is applied.
            BrandEditView.State.ERROR -> {
                editView.clearFocus()
                AppCompatResources.getDrawable(
                    context,
                    com.renvovia.user.R.drawable.et_brand_error_bg
                )
            }
        }
        editContainer.background = bgDrawable
    }

    fun getEditContent(): String? {
        val s = editView.text
        // Both an empty and a null text return null, so callers only get non-empty strings.
        return if (s.isNullOrEmpty()) null else s.toString()
    }

    fun getPhonePrefix(): String? {
        // Outside phone mode this returns null. In phone mode it returns the prefix of the first
        // configured country whose code equals CountryConfig.getCountryOrDefault(), or null if the
        // config or a match is missing.
        return if (phonePrefixContainer.visibility == VISIBLE) LoginCache.loginInitConfig?.phoneCountryList?.firstOrNull { it.countryCode == CountryConfig.getCountryOrDefault() }?.phonePrefix else null
    }
}
