/*
 * A phone number field for the login form, with a tip line, an edit container holding a
 * BrandPhoneEditView, and an area-code prefix view. Focus changes on the inner edit and calls to
 * updateCountryAndValidate pass the text and the current countryCode to i_2.l. They then pick one
 * of three backgrounds through setBgState and show or hide the tip. updateCountry keeps the prefix
 * label, countryCode and the input length limit in step, so the country should be set before the
 * number is validated.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.core.impl.utils.executor.i_2

import com.renvovia.business.locale.CountryConfig
import com.renvovia.user.R
import com.renvovia.user.login.brand.type.TvType

import app.device.EnvManager
import login.LoginCache

class BrandPhoneTipEditView : FrameLayout {
    private lateinit var tipText: TextView
    @get:JvmName("getEdBrandValue") @set:JvmName("setEdBrandValue")
    lateinit var edBrand: BrandPhoneEditView
    private lateinit var editContainer: LinearLayout

    private var onChangeAreaClickListener: OnClickListener? = null
    private lateinit var areaCodePrefixView: TextView
    var hintContent: String? = null
    /**
     * Holds the last state passed to setBgState; it starts as UN_FOCUS, which init applies.
     */
    private var state: BrandEditView.State = BrandEditView.State.UN_FOCUS

    fun getEdBrand(): BrandPhoneEditView {
        return edBrand
    }

    fun setEdBrand(edBrand: BrandPhoneEditView) {
        this.edBrand = edBrand
    }

    /**
     * Used to look up the length limit and the error text; updateCountry replaces it, and so does
     * the focus handler when no area listener is set.
     */
    var countryCode: String? = CountryConfig.countryOrDefault
    var phonePrefix: String? = null
        private set

    init {
        LayoutInflater.from(getContext()).inflate(
            R.layout.phone_tip_brand_edit_view_layout,
            this,
            true
        )

        tipText = findViewById(R.id.tv_tip)
        edBrand = findViewById(R.id.ed_brand)

        // Direction comes from EnvManager rather than from the parent, so the digits follow the
        // app's RTL setting.
        if (EnvManager.isRtl(context)) {
            edBrand.layoutDirection = LAYOUT_DIRECTION_RTL
        } else {
            edBrand.layoutDirection = LAYOUT_DIRECTION_LTR
        }
        editContainer = findViewById(R.id.ll_edit)

        setBgState(state)

        edBrand.setOnEdFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showFocusedState()
                // With no area-change listener, the country is not chosen by the user. It is
                // cleared after a failed check. It is reset to the default when the field gains
                // focus and when it leaves focus empty or valid.
                if (onChangeAreaClickListener == null) {
                    countryCode = CountryConfig.countryOrDefault
                }
            } else if (!getEditContent().isNullOrEmpty() && !i_2.l(
                    TvType.PHONE,
                    getEditContent(),
                    countryCode
                )
            ) {
                // The error text is looked up before countryCode is cleared below, so it matches
                // the country that was used in the call.
                showPhoneError()
                if (onChangeAreaClickListener == null) {
                    countryCode = null
                }
            } else {
                showUnfocusedState()
                if (onChangeAreaClickListener == null) {
                    countryCode = CountryConfig.countryOrDefault
                }
            }
        }

        areaCodePrefixView = findViewById(R.id.tv_area_code_phone_prefix)
        val phoneAreaCodePrefixView = findViewById<LinearLayout>(R.id.ll_area_code_phone_prefix)
        // Taps on the prefix area are only forwarded; with no listener set they do nothing.
        phoneAreaCodePrefixView.setOnClickListener {
            onChangeAreaClickListener?.onClick(it)
        }
    }

    constructor(context: Context) : super(context)

    /**
     * Kotlin runs the init block before this body, so edBrand is already found when the hint is
     * applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BrandTipEditView)
        val hintIndex = R.styleable.BrandTipEditView_hint
        // The hint is given either as a string resource or as plain text
        val resourceId = array.getResourceId(hintIndex, -1)
        // A resource id of -1 means the attribute is not a reference, so hint="Phone" falls back
        // to the literal text; if there is neither, the layout's hint stays and hintContent
        // becomes null.
        val hint = if (resourceId != -1) context.getString(resourceId) else array.getString(hintIndex)
        if (hint != null) {
            edBrand.hint = hint
        }
        hintContent = hint
        val imeOptionsIndex = R.styleable.BrandTipEditView_imeOptions
        if (!array.getString(imeOptionsIndex).isNullOrEmpty()) {
            // Only "action_next" is mapped; any other value leaves the layout's IME action as it
            // is.
            when (array.getString(imeOptionsIndex)) {
                "action_next" -> findViewById<EditText>(R.id.ed_brand).imeOptions = EditorInfo.IME_ACTION_NEXT
            }
        }
        array.recycle()
    }

    private fun setPhoneMode(areaCode: String?) {
        val editText: EditText = findViewById(R.id.ed_brand)
        editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        val phoneCountry =
            LoginCache.loginInitConfig?.phoneCountryList?.find { it.countryCode == areaCode }
        // The limit comes from the cached config entry whose countryCode equals areaCode; if the
        // config, the list or the entry is missing, 10 is used.
        val lengthFilter = InputFilter.LengthFilter(phoneCountry?.phoneMaxLength ?: 10)
        // Assigning a new array drops any filters set earlier, leaving only this limit.
        editText.filters = arrayOf(lengthFilter)
    }

    fun updateCountry(areaCode: String?, prefix: String?) {
        // "UK" is shown as "GB" plus the prefix, so ("UK", "44") gives "GB44" while ("FR", "33")
        // gives "FR33".
        areaCodePrefixView?.text = if (areaCode == "UK") "GB$prefix" else areaCode + prefix
        phonePrefix = prefix
        countryCode = areaCode
        setPhoneMode(areaCode)
    }

    fun updateCountryAndValidate(areaCode: String?, prefix: String?) {
        updateCountry(areaCode, prefix)
        // Empty text skips the call and falls through to the normal focus or unfocus state.
        if ((getEditContent()?.length ?: 0) > 0) {
            // 当输入框有内容时，根据新的区域代码验证手机号
            if (!i_2.l(TvType.PHONE, getEditContent(), areaCode)) {
                showPhoneError()
                return
            }
        }
        // Reaching here replaces any earlier error background and hides the tip, matching whether
        // the inner edit has focus.
        if (edBrand.hasFocus()) {
            showFocusedState()
        } else {
            showUnfocusedState()
        }
    }

    fun setEditContent(text: String) {
        edBrand.setText(text)
    }

    fun setOnChangeAreaClickListener(l: OnClickListener) {
        onChangeAreaClickListener = l
    }

    /**
     * This replaces the focus handler registered in init, so the caller's listener does the blur
     * check and the background states itself.
     */
    fun setOnEdFocusChangeListener(l: View.OnFocusChangeListener) {
        edBrand.setOnFocusChangeListener(l)
    }

    fun getEditContent(): String? {
        // Empty text comes back as null rather than "", which callers test with isNullOrEmpty or a
        // null-safe length.
        if (edBrand.text.isNullOrEmpty()) return null
        return edBrand.text.toString()
    }

    fun setCountryCodeIconVisible(visible: Boolean) {
        val iconView = findViewById<View>(R.id.iv_show_country_code)
        iconView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showPhoneError() {
        val phoneCountry =
            LoginCache.loginInitConfig?.phoneCountryList?.find { it.countryCode == countryCode }
        // With no matching country entry the tip is still made visible, with its text set to null.
        val phoneCheckError = phoneCountry?.phoneCheckError
        tipText.visibility = View.VISIBLE
        tipText.text = phoneCheckError
        setBgState(BrandEditView.State.ERROR)
        edBrand.clearFocus()
    }

    fun showFocusedState() {
        tipText.visibility = View.GONE
        setBgState(BrandEditView.State.FOCUS)
    }

    fun showUnfocusedState() {
        tipText.visibility = View.GONE
        setBgState(BrandEditView.State.UN_FOCUS)
    }

    fun setBgState(state: BrandEditView.State) {
        this.state = state
        editContainer.background = when (state) {
            BrandEditView.State.FOCUS -> AppCompatResources.getDrawable(
                context,
                R.drawable.et_brand_focus_bg
            )

            BrandEditView.State.UN_FOCUS -> AppCompatResources.getDrawable(
                context,
                R.drawable.et_brand_un_focus_bg
            )

            BrandEditView.State.ERROR -> {
                // Entering the error state drops focus from the inner edit, so the next tap on it
                // counts as a new focus gain.
                edBrand.clearFocus()
                AppCompatResources.getDrawable(context, R.drawable.et_brand_error_bg)
            }
        }
    }
}
