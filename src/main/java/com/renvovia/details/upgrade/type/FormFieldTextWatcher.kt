/*
 * Formats typed input in place. Kind 0 adds a dash to a DeliveryInfoProvider's pin code. Any other
 * kind adds CPF dots and a dash in a BrandCpfView, but only when the country is Brazil.
 * onTextChanged records whether the edit removed characters, and afterTextChanged reads that flag
 * at each separator position to either append the separator or delete the character before it.
 */
package com.renvovia.details.upgrade.type

import android.text.Editable
import android.text.TextWatcher
import com.renvovia.business.locale.CountryConfig
import com.renvovia.user.login.brand.view.BrandCpfView
import app.context.AppUtils

class FormFieldTextWatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {
    /**
     * True when the latest change removed or replaced at least one character, so a replacing paste
     * also counts as deleting.
     */
    var deleting: Boolean = false

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        deleting = before > 0
    }

    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            0 -> {
                val instance: DeliveryInfoProvider = target as DeliveryInfoProvider
                // The blank check reads the provider's pinCodeInput, not the editable passed in.
                val pinCodeInput = instance.pinCodeInput
                val text = pinCodeInput?.text
                if (text != null) {
                    // Inserts or removes the dash after the fifth digit of the pin code
                    if (!AppUtils.isBlankOrNull(text.toString().trim())) {
                        val length = editable.length
                        // Example: typing the fifth digit of 12345 appends the dash, giving
                        // 12345-. The append re-enters this method at length 6, which does
                        // nothing. Backspacing 12345- to 12345 arrives with deleting true and also
                        // removes the 5, leaving 1234.
                        if (5 == length) {
                            if (deleting) {
                                editable.delete(length - 1, length)
                            } else {
                                editable.append('-')
                            }
                        }
                    }
                }
            }
            else -> {
                val view: BrandCpfView = target as BrandCpfView
                // Blank text or a non-Brazil country leaves the input unformatted.
                val trim = view.etCpf.text?.toString()?.trim()
                if (trim != null) {
                    if (AppUtils.isBlankOrNull(trim)) {
                        return
                    }
                    if (!CountryConfig.isBrazil()) {
                        return
                    }
                    // Formats the CPF as 000.000.000-00 while typing
                    val length = editable.length
                    // Example: 123 becomes 123., and 123.456 becomes 123.456.; backspacing the dot
                    // of 123. arrives at length 3 while deleting and also drops the 3, leaving 12.
                    if (3 == length || 7 == length) {
                        if (deleting) {
                            editable.delete(length - 1, length)
                        } else {
                            editable.append('.')
                        }
                    } else if (11 == length) {
                        if (deleting) {
                            editable.delete(length - 1, length)
                        } else {
                            editable.append('-')
                        }
                    }
                }
            }
        }
    }
}
