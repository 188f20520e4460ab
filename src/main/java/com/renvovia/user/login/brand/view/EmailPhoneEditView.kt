/*
 * Provides an email-or-phone text field that suggests full email addresses in a dropdown below a
 * given anchor view. The constructor fixes its look, caps input length from the cached login
 * config, attaches a text watcher and applies the hint and IME action from XML. While attached, a
 * global-layout listener on the activity's content view calls handleGlobalLayout, which re-shows
 * an open popup once the soft keyboard is judged hidden. showPopup creates the popup on first use
 * and afterwards only swaps its adapter, and choosing an item writes it into the field and closes
 * the popup.
 */
package com.renvovia.user.login.brand.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.google.firebase.b_2
import login.LoginCache

class EmailPhoneEditView : AppCompatEditText {


    companion object {
        const val NONE = 0

        @JvmStatic
        fun buildEmailCandidates(s: String,emailDomainList: List<String>?): ArrayList<String> {
            val candidates = arrayListOf<String>()
            emailDomainList?.forEach {
                candidates.add("$s@$it")
            }
            return candidates
        }

        @JvmStatic fun handleGlobalLayout(editView: EmailPhoneEditView) {
            val visibleAreaRect = Rect()
            editView.contentView?.getWindowVisibleDisplayFrame(visibleAreaRect)
            // With no content view the root height is 0, so the difference cannot exceed the
            // threshold.
            val rootHeight = editView.contentView?.rootView?.height ?: 0
            val heightDiff = rootHeight - visibleAreaRect.height()

            // Soft keyboard hidden: show the already showing popup again to refresh it
            if (heightDiff <= rootHeight * 0.15) {
                if (editView.popupWindow?.isShowing == true) {
                    editView.popupWindow?.show()
                }
            }
        }
    }

    /**
     * The JVM accessor names are changed so they don't clash with the explicit
     * getCountryCodeListener/setCountryCodeListener methods declared below; the same holds for
     * textLengthChangeListener.
     */
    @get:JvmName("getCountryCodeListenerValue") @set:JvmName("setCountryCodeListenerValue")
    var countryCodeListener: Any? = null

    @get:JvmName("getTextLengthChangeListenerValue") @set:JvmName("setTextLengthChangeListenerValue")
    var textLengthChangeListener: Any? = null

    /**
     * Set on attach and cleared on detach, so the listener is always removed from the same view it
     * was added to.
     */
    private var contentView: View? = null

    private var globalLayoutListener: EmailPhoneLayoutListener? = null

    var popupWindow: ListPopupWindow? = null

    /**
     * Read once when the view is created; later changes to the cached config are not picked up
     * unless this is reassigned.
     */
    var emailDomainList: List<String>? = LoginCache.loginInitConfig?.emailDomainList

    fun setOnEdFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        setOnFocusChangeListener(onFocusChangeListener)
    }

    fun getTextLengthChangeListener(): Any? {
        return textLengthChangeListener
    }

    fun setTextLengthChangeListener(textLengthChangeListener: Any?) {
        this.textLengthChangeListener = textLengthChangeListener
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        setTextColor(Color.BLACK)
        setHintTextColor(ContextCompat.getColor(context, com.renvovia.user.R.color.brand_text_hint_color))
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setPadding(b_2.h(context, 10), 0, b_2.h(context, 10), 0)
        inputType = InputType.TYPE_CLASS_TEXT
        filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(LoginCache.loginInitConfig?.emailOrPhoneMaxLength ?: 10))
        addTextChangedListener(com.renvovia.user.login.brand.view.EmailTextWatcher(this, 0))
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, com.renvovia.user.R.styleable.BrandTipEditView)
            val hintResId =
                typedArray.getResourceId(com.renvovia.user.R.styleable.BrandTipEditView_hint, -1)
            var hintText: String? = null
            // A hint given as a resource reference is resolved through the context; otherwise the
            // raw attribute string is used, which may be null.
            if (hintResId != -1) {
                // 如果是资源ID，直接通过context.getString()获取字符串
                hintText = context.getString(hintResId)
            } else {
                // 如果是静态字符串，可以通过getString()获取
                hintText =
                    typedArray.getString(com.renvovia.user.R.styleable.BrandTipEditView_hint)
            }
            this.setHint(hintText)
            val imeOptions = typedArray.getString(com.renvovia.user.R.styleable.BrandTipEditView_imeOptions)
            // Only "action_next" and "action_done" are mapped; any other value leaves imeOptions
            // as it was.
            if (!imeOptions.isNullOrEmpty()) {
                when (typedArray.getString(com.renvovia.user.R.styleable.BrandTipEditView_imeOptions)) {
                    "action_next" -> {
                        this.imeOptions = EditorInfo.IME_ACTION_NEXT
                    }

                    "action_done" -> {
                        this.imeOptions = EditorInfo.IME_ACTION_DONE
                    }
                }
            }
            // The typed array must be recycled after its last read.
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context is cast to Activity, so this view has to be inflated with an Activity
        // context.
        val activity: Activity = this.context as Activity
        contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
        globalLayoutListener = EmailPhoneLayoutListener(this@EmailPhoneEditView)
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener and dropping both references lets a later attach register a fresh
        // listener without leaving the old one on the content view.
        if (globalLayoutListener != null && contentView != null) {
            contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        globalLayoutListener = null
        contentView = null
    }

    /** Applies the state that follows the text (clear icon, padding, phone prefix, suggestions) to text set in code. */
    fun refreshEditState() {
        text?.let { com.renvovia.user.login.brand.view.EmailTextWatcher(this, 0).afterTextChanged(it) }
    }

    fun getCountryCodeListener(): Any? {
        return countryCodeListener
    }

    fun setCountryCodeListener(listener: Any?) {
        this.countryCodeListener = listener

    }

    @set:JvmName("setAnchor")
    var anchor: View? = null
        set(value) {
            field = value
        }

    fun dismissPopup() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Opening and refreshing share one path: an open popup only gets a new adapter, otherwise a
     * new popup is built for this anchor. Height and the final show run in both cases.
     */
    fun showPopup(
        filteredList: ArrayList<String>,
        context: Activity,
        anchor: View
    ) {
        if (context.isFinishing) {
            return
        }
        if (popupWindow != null && popupWindow?.isShowing == true) {
            popupWindow?.listView?.adapter = DropItemAdapter(filteredList, context, 1)
        } else {
            popupWindow = ListPopupWindow(context).apply {
                setBackgroundDrawable(
                    resources.getDrawable(
                        com.renvovia.user.R.drawable.bg_auto_complete_popup_window,
                        null
                    )
                )
                setAdapter(DropItemAdapter(filteredList, context, 1))
                anchorView = anchor
                // The width is taken from the anchor's measured width when the popup is built, so
                // the anchor should have been measured by then.
                width = anchor.measuredWidth
                // The item is read from the list's current adapter, which a later call may have
                // swapped in while the popup stayed open.
                setOnItemClickListener { parent, _, newPosition, _ ->
                    setText(parent.getItemAtPosition(newPosition).toString())
                    this@EmailPhoneEditView.setSelection(length())
                    dismissPopup()
                }
                // Non-modal, so the field keeps getting key and touch input while the list is
                // open.
                isModal = false
            }
        }
        // More than four suggestions get a fixed height, so five items scroll inside a bounded
        // list; four or fewer wrap their content.
        if (filteredList.size > 4) {
            popupWindow?.height = b_2.h(context, 206)
        } else {
            popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // These checks come after the adapter and height are updated, so an early return still
        // leaves those changes in place.
        if (popupWindow?.anchorView?.context is Activity && (popupWindow?.anchorView?.context as Activity).isFinishing) {
            return
        }
        if (!(popupWindow?.anchorView?.context as Activity).hasWindowFocus()) {
            return
        }
        popupWindow?.show()
        popupWindow?.listView?.isVerticalScrollBarEnabled = false
    }


    /**
     * Holds the edit view in a nullable field and does nothing when it is null.
     */
    class EmailPhoneLayoutListener(private var editView: EmailPhoneEditView?) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            editView?.let {
                handleGlobalLayout(it)
            }
        }
    }
}
