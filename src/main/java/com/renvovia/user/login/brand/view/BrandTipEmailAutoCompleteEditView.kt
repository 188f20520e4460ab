/*
 * Adds an email domain dropdown to the tip edit view: when the field gains focus,
 * updateSuggestions matches the typed text against emailDomainList and shows full address
 * suggestions in a ListPopupWindow anchored to the field. buildEmailSuggestions joins the local
 * part with each domain, and showPopup either swaps the adapter of an open popup or builds a new
 * one. The popup is kept in a field and reused while it is showing. The view's context is cast to
 * Activity, so it must be hosted directly in one.
 */
package com.renvovia.user.login.brand.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.ListPopupWindow
import com.google.android.material.search.h_2
import com.google.firebase.b_2
import com.renvovia.user.R

class BrandTipEmailAutoCompleteEditView : BrandTipEditView {
    var popupWindow: ListPopupWindow? = null
    /**
     * Domains offered after the @; the list starts empty, and while it is null or empty
     * updateSuggestions returns at once, so no popup appears until it is filled.
     */
    var emailDomainList: List<String>? = arrayListOf()

    constructor(
        context: Context
    ) : super(context) {
        // Both constructors register the same watcher and focus listener, so the view behaves
        // alike whether built in code or from XML.
        edBrand.addTextChangedListener(h_2(this, 6))
        addOnEdFocusChangeListener { _, hasFocus -> onEdFocusChanged(this, hasFocus) }

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        edBrand.addTextChangedListener(h_2(this, 6))
        addOnEdFocusChangeListener { _, hasFocus -> onEdFocusChanged(this, hasFocus) }
    }

    fun updateSuggestions(activity: Activity, inputEmail: String) {
        if (emailDomainList.isNullOrEmpty()) return
        if (inputEmail.isEmpty()) {
            popupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } else {
            // Without @ every domain is offered; with @ only domains starting with the text after
            // it. Example: "ann" gives ann@ plus each domain, while "ann@g" keeps domains
            // beginning with g and rebuilds them as ann@ plus the domain.
            val atIndex = inputEmail.indexOf("@")
            if (atIndex == -1) {
                showPopup(buildEmailSuggestions(inputEmail, emailDomainList), activity, edBrand)
            } else {
                val frontOfAt = inputEmail.substring(0, atIndex)
                val oldList = emailDomainList?.toMutableList()
                val newList = arrayListOf<String>()
                oldList?.forEach {
                    // Text after the first @; a bare "ann@" matches every domain, since any string
                    // starts with an empty prefix.
                    val needStr = inputEmail.substring(atIndex + 1, inputEmail.length)
                    if (it.startsWith(needStr)) {
                        newList.add(it)
                    }
                }
                // When no domain matches, an open popup is hidden instead of showing an empty
                // list.
                if (newList.isNullOrEmpty()) {
                    popupWindow?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                } else {
                    showPopup(buildEmailSuggestions(frontOfAt, newList), activity, edBrand)
                }
            }
        }
    }


    fun showPopup(list: ArrayList<String>, activity: Activity, view: BrandEditView) {
        if (activity.isFinishing) return
        // An open popup only gets a new adapter and keeps its anchor, width and click listener;
        // its width is taken from the field's measured width at creation, so a later resize is not
        // followed.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.listView?.adapter = DropItemAdapter(list, activity, 0)
        } else {
            popupWindow = ListPopupWindow(activity)
            popupWindow?.setBackgroundDrawable(
                resources.getDrawable(
                    R.drawable.bg_auto_complete_popup_window,
                    null
                )
            )
            popupWindow?.setAdapter(DropItemAdapter(list, activity, 0))
            popupWindow?.anchorView = view
            popupWindow?.width = view.measuredWidth
            popupWindow?.setOnItemClickListener(
                DropdownItemClickListener(
                    DEFAULT_POSITION,
                    this,
                )
            )
            // Non-modal so the field keeps receiving typing while the list is open.
            popupWindow?.isModal = false
        }

        // More than 4 suggestions get a fixed height from b_2.h(activity, 135) so the list
        // scrolls; 4 or fewer wrap their content.
        if (list.size > 4) {
            popupWindow?.height = b_2.h(activity, 135)
        } else {
            popupWindow?.height = ListPopupWindow.WRAP_CONTENT
        }
        // These checks let show() run only while the anchor's activity is not finishing and has
        // window focus.
        if (popupWindow?.anchorView?.context is Activity && (popupWindow?.anchorView?.context as Activity).isFinishing) {
            return
        }
        if (!(popupWindow?.anchorView?.context as Activity).hasWindowFocus()) {
            return
        }

        popupWindow?.show()
        popupWindow?.listView?.isVerticalScrollBarEnabled = false
    }


    companion object {

        /**
         * Refreshes suggestions from the current text only when focus is gained; losing focus does
         * nothing here.
         */
        @JvmStatic
        fun onEdFocusChanged(
            instance: BrandTipEmailAutoCompleteEditView,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                instance.updateSuggestions(
                    instance.context as Activity,
                    instance.edBrand.text.toString()
                )
            }
        }

        @JvmStatic
        fun buildEmailSuggestions(
            input: String, domainList: List<String>?
        ): ArrayList<String> {
            val suggestions = ArrayList<String>()
            domainList?.forEach { domain ->
                suggestions.add(input + "@" + domain)
            }
            return suggestions
        }

        /**
         * Passed to each new DropdownItemClickListener that showPopup creates.
         */
        const val DEFAULT_POSITION = 0
    }


}
