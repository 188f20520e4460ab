/*
 * Reacts to each edit of a text field, with type choosing what is updated. For type 0 the owner is
 * an EmailPhoneEditView, and the watcher toggles the tip view's clear icon and hint, widens the
 * right padding when there is text, shows a phone prefix row for all-digit input, and shows or
 * dismisses an email domain popup. For any other type the owner is a search toolbar, whose camera
 * icon is shown only while the field is empty.
 */
package com.renvovia.user.login.brand.view

import android.app.Activity
import android.text.Editable
import android.view.View
import app.search2.SearchToolbarImpl
import com.google.android.material.internal.TextWatcherAdapter
import com.google.firebase.b_2
import com.renvovia.business.locale.CountryConfig
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.goods.search.view.CountryCodeSelectListener
import login.LoginCache

class EmailTextWatcher(
    val owner: Any,
    val type: Int
) : TextWatcherAdapter() {


    override fun afterTextChanged(s: Editable) {
        val currentText = s.toString()
        when (type) {
            0 -> {
                val editView = owner as EmailPhoneEditView
                // The length listener must be a TaggedDelegate whose target is the tip view, and
                // the tip text is hidden on every change.
                editView.textLengthChangeListener?.let { listener ->
                    val tipEditView = (listener as TaggedDelegate).target as EmailPhoneTipEditView
                    if (currentText.length > 0) {
                        tipEditView.clearIcon.visibility = View.VISIBLE
                    } else {
                        tipEditView.clearIcon.visibility = View.GONE
                    }
                    tipEditView.tipView.visibility = View.GONE
                }
                // The right inset passed to b_2.h is 40 when there is text and 10 when there is
                // none, while the left inset stays 10.
                if (currentText.length > 0) {
                    editView.setPadding(
                        b_2.h(editView.context, 10),
                        0,
                        b_2.h(editView.context, 40),
                        0
                    )
                } else {
                    editView.setPadding(
                        b_2.h(editView.context, 10),
                        0,
                        b_2.h(editView.context, 10),
                        0
                    )
                }
                // Only five or more digits with nothing else count here, e.g. 12345 shows the
                // prefix row but 1234 or 12a45 hides it.
                if (currentText.matches(Regex("^\\d{5,}\$"))) {
                    editView.countryCodeListener?.let { listener ->
                        val code = LoginCache.loginInitConfig?.phoneCountryList?.firstOrNull {
                            it.countryCode == CountryConfig.getCountryOrDefault()
                        }?.phonePrefix?.toString() ?: ""
                        val tipEditView = (listener as CountryCodeSelectListener).owner as EmailPhoneTipEditView
                        tipEditView.phonePrefixContainer.visibility = View.VISIBLE
                        tipEditView.phonePrefixView.text = code
                    }
                } else {
                    editView.countryCodeListener?.let { listener ->
                        ((listener as CountryCodeSelectListener).owner as EmailPhoneTipEditView)
                            .phonePrefixContainer.visibility = View.GONE
                    }
                }
                if (currentText.contains("@")) {
                    val index = currentText.indexOf("@")
                    if (index == -1) {
                        val list = EmailPhoneEditView.buildEmailCandidates(
                            currentText.toString(),
                            editView.emailDomainList
                        )
                        editView.showPopup(list, editView.context as Activity, editView.anchor!!)
                        return
                    }

                    // The text is split at the first @, e.g. abc@gm gives prefix abc and query gm.
                    // Domains starting with the query are offered, so an empty query after a
                    // trailing @ matches every domain.
                    val prefix = currentText.substring(0, index)
                    val suffixQuery = currentText.substring(index + 1)
                    val filtered =
                        editView.emailDomainList?.filter { it.startsWith(suffixQuery) }?.toMutableList()
                    // When nothing matches, or there is no domain list, an open popup is closed
                    // and nothing is shown.
                    if (filtered.isNullOrEmpty()) {
                        if (editView.popupWindow?.isShowing == true) {
                            editView.popupWindow?.dismiss()
                        }
                        return
                    }
                    val list = EmailPhoneEditView.buildEmailCandidates(prefix, filtered)
                    editView.showPopup(list, editView.context as Activity, editView.anchor!!)
                } else {
                    editView.dismissPopup()
                }
            }

            else -> {
                val toolbar = owner as SearchToolbarImpl
                // The camera icon is changed only when the camera is enabled, and it is then
                // visible only while the text is empty.
                if (toolbar.cameraEnabled) {
                    toolbar.mToolbarBinding.ivCamera.visibility = if (s.isEmpty()) View.VISIBLE else View.GONE
                }
            }

        }
    }
}
