/*
 * Wraps a CPF input field and its error label. Each time the field loses focus it checks the
 * entry, then shows or hides the error with a matching field background. Both constructors inflate
 * the same layout and install the same listeners. Callers set fragment, sourcePage and mPage
 * afterwards; the focus listener reads them on every focus change, so later assignments take
 * effect at once. A failed check reports the entry to two trackers labelled by sourcePage, and
 * showFormatError forces the error display from outside.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.context.AppUtils
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.details.upgrade.type.FormFieldTextWatcher
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.user.R
import albedor.EventTracker
import app.tasks.AppUtils.trackTypeInEvent
import validator.CpfValidator

class BrandCpfView : FrameLayout {
    /**
     * The field is a BrandLimitedEditText, so it also carries the limitation and paste handling
     * set up below.
     */
    val etCpf : BrandLimitedEditText
    val tvErrorCpf : TextView
    /**
     * When null, only the page-based tracking call is skipped; EventTracker still receives each
     * failure.
     */
    var mPage : Pager ?= null
    /**
     * Picks the tracking labels; any value other than the three handled, including null, leaves
     * them as empty strings.
     */
    var sourcePage : SourcePageType ?= null
    /**
     * Gaining focus restyles the field only while this is set and resumed; while it is null, focus
     * gain leaves the label and background as they were.
     */
    var fragment : Fragment ?= null


    constructor(context : Context) : super(context){
        val view = LayoutInflater.from(context).inflate(R.layout.view_cpf_layout, this, true)
        etCpf = view.findViewById(R.id.et_cpf)
        tvErrorCpf = view.findViewById(R.id.tv_error_cpf)

        // Overrides any limitation the BrandLimitedEditText constructor read from XML attributes.
        etCpf.limitation = ".-"
        // BrandLimitedEditText's paste handling casts this listener's target to BrandCpfView and
        // rewrites the field through its etCpf.
        etCpf.mOnClipboardOperationListener = ConnectAction(this, 5)
        etCpf.addTextChangedListener(FormFieldTextWatcher(this, 1))
        etCpf.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (fragment != null && fragment!!.isResumed) {
                    tvErrorCpf.visibility = View.GONE
                    etCpf.setBackgroundResource(R.drawable.et_brand_focus_bg)
                }
            } else {
                // Checks run in a fixed order. Blank text clears the error, and any other text
                // outside Brazil shows it. In Brazil the text must pass the pattern call and then
                // CpfValidator before the error is hidden. Any exception also shows the error.
                try {
                    if (AppUtils.isBlankOrNull(etCpf.text)) {
                        tvErrorCpf.visibility = View.GONE
                        etCpf.setBackgroundResource(R.drawable.et_brand_un_focus_bg)
                    } else {
                        if (CountryConfig.isBrazil()) {
                            // The pattern passed describes 000.000.000-00, three digit groups
                            // split by dots with a dash before the last two digits; only a true
                            // result leads on to CpfValidator.
                            if (com.bumptech.glide.d_2.m(etCpf.text, "^\\d{3}\\.\\d{3}\\.\\d{3}\\-\\d{2}$")) {
                                if (CpfValidator.isValidCpf(etCpf.text.toString())) {
                                    tvErrorCpf.visibility = View.GONE
                                    etCpf.setBackgroundResource(R.drawable.et_brand_un_focus_bg)
                                }else{
                                    tvErrorCpf.visibility = View.VISIBLE
                                    etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                                }
                            }else{
                                tvErrorCpf.visibility = View.VISIBLE
                                etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                            }
                        }else{
                            tvErrorCpf.visibility = View.VISIBLE
                            etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                        }
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                    tvErrorCpf.visibility = View.VISIBLE
                    etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                }
                // The outcome is read back from the label's visibility, so every failing branch
                // above, the catch included, triggers tracking, while a valid or blank entry sends
                // nothing.
                if (tvErrorCpf.visibility == View.VISIBLE) {
                    var pageType = ""
                    var page = ""
                    var blockName = ""
                    when (sourcePage) {
                        SourcePageType.LOGIN -> {
                            pageType = "LOGIN"
                            page = "login"
                            blockName = "app-7548f0b5"
                        }
                        SourcePageType.REGISTER -> {
                            pageType = "REGISTER"
                            page = "register"
                            blockName = "app-2011a17c"
                        }

                        SourcePageType.THIRD_COMPLETION -> {
                            pageType = "THIRD:COMPLETION"
                            page = "thirdCompletion"
                            blockName = "app-37d8b3fb"
                        }
                        else -> {}
                    }

                    // Both calls send the raw text with its dots and dash; for a failing entry
                    // 123.45 on the login page, EventTracker gets LOGIN and input:cpf:123.45.
                    mPage?.let { trackTypeInEvent(it, "cpf", page, etCpf.text.toString(), blockName) }
                    EventTracker.trackTypeIn(pageType,"input:cpf:${etCpf.text}")
                }
            }
        }
    }

    /**
     * Repeats the single-argument setup for inflation from XML; the focus logic is duplicated, so
     * a change to it must be made in both constructors.
     */
    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs){
        val view = LayoutInflater.from(context).inflate(R.layout.view_cpf_layout, this, true)
        etCpf = view.findViewById(R.id.et_cpf)
        tvErrorCpf = view.findViewById(R.id.tv_error_cpf)

        etCpf.limitation = ".-"
        etCpf.mOnClipboardOperationListener = ConnectAction(this, 5)
        etCpf.addTextChangedListener(FormFieldTextWatcher(this, 1))
        etCpf.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (fragment != null && fragment!!.isResumed) {
                    tvErrorCpf.visibility = View.GONE
                    etCpf.setBackgroundResource(R.drawable.et_brand_focus_bg)
                }
            } else {
                try {
                    if (AppUtils.isBlankOrNull(etCpf.text)) {
                        tvErrorCpf.visibility = View.GONE
                        etCpf.setBackgroundResource(R.drawable.et_brand_un_focus_bg)
                    } else {
                        if (CountryConfig.isBrazil()) {
                            if (com.bumptech.glide.d_2.m(etCpf.text, "^\\d{3}\\.\\d{3}\\.\\d{3}\\-\\d{2}$")) {
                                if (CpfValidator.isValidCpf(etCpf.text.toString())) {
                                    tvErrorCpf.visibility = View.GONE
                                    etCpf.setBackgroundResource(R.drawable.et_brand_un_focus_bg)
                                }else{
                                    tvErrorCpf.visibility = View.VISIBLE
                                    etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                                }
                            }else{
                                tvErrorCpf.visibility = View.VISIBLE
                                etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                            }
                        }else{
                            tvErrorCpf.visibility = View.VISIBLE
                            etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                        }
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                    tvErrorCpf.visibility = View.VISIBLE
                    etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
                }
                if (tvErrorCpf.visibility == View.VISIBLE) {
                    var pageType = ""
                    var page = ""
                    var blockName = ""
                    when (sourcePage) {
                        SourcePageType.LOGIN -> {
                            pageType = "LOGIN"
                            page = "login"
                            blockName = "app-7548f0b5"
                        }
                        SourcePageType.REGISTER -> {
                            pageType = "REGISTER"
                            page = "register"
                            blockName = "app-2011a17c"
                        }
                        SourcePageType.THIRD_COMPLETION->{
                            pageType = "THIRD:COMPLETION"
                            page = "thirdCompletion"
                            blockName = "app-37d8b3fb"
                        }
                        else -> {}
                    }

                    mPage?.let { trackTypeInEvent(it, "cpf", page, etCpf.text.toString(), blockName) }
                    EventTracker.trackTypeIn(pageType,"input:cpf:${etCpf.text}")
                }
            }
        }

    }

    /**
     * Returns the text exactly as entered, dots and dash included; toString never yields null even
     * though the type allows it.
     */
    fun getCpfContent() : String?{
        return etCpf.text.toString()
    }

    /**
     * Unlike the focus check, which only toggles visibility, this also sets the label text, and
     * that text stays for later times the focus check shows the label.
     */
    fun showFormatError(){
        val error = resources.getString(com.renvovia.android.infrastructure.i18n.R.string.register_cpf_curp_format_error)
        tvErrorCpf.apply {
            visibility = VISIBLE
            text = error
        }
        etCpf.setBackgroundResource(R.drawable.et_brand_error_bg)
    }
}
