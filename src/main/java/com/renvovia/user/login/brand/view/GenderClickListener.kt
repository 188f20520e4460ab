/*
 * Click handler for the registration gender choices. Each instance is built with a fixed option
 * and, on click, checks exactly one of the three check boxes on the shared
 * BrandBasicPersonInfoView and stores the matching RegisterByOtpRequestBody gender value in that
 * view's gender field.
 */
package com.renvovia.user.login.brand.view

import android.view.View
import com.renvovia.business.body.login.RegisterByOtpRequestBody

/**
 *  注册性别选择
 */
class GenderClickListener(private val personInfoView: BrandBasicPersonInfoView, private val option:Int): View.OnClickListener {
    override fun onClick(v: View) {
        // Option 0 selects female, 1 selects male, and any other value, such as 2 or -1, selects
        // other. Clearing the other two boxes each time keeps the choice to one box.
        when (option) {
            0 -> {
                personInfoView.maleCheckBox.isChecked = false
                personInfoView.femaleCheckBox.isChecked = true
                personInfoView.otherCheckBox.isChecked = false
                personInfoView.gender = RegisterByOtpRequestBody.Gender.FEMALE.value
            }
            1 -> {
                personInfoView.maleCheckBox.isChecked = true
                personInfoView.femaleCheckBox.isChecked = false
                personInfoView.otherCheckBox.isChecked = false
                personInfoView.gender = RegisterByOtpRequestBody.Gender.MALE.value
            }
            else -> {
                personInfoView.maleCheckBox.isChecked = false
                personInfoView.femaleCheckBox.isChecked = false
                personInfoView.otherCheckBox.isChecked = true
                personInfoView.gender = RegisterByOtpRequestBody.Gender.OTHER.value
            }
        }
    }
}
