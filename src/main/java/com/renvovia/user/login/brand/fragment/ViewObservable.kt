/*
 * Three observers forward LiveData updates for FixBrandIndiaPhoneFragment's screen. The first two
 * pass a third-party login result to the fragment's onThirdAuthLogin, and the third hands a
 * preference list to the personal info view.
 */
package com.renvovia.user.login.brand.fragment

import androidx.lifecycle.Observer
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.login.PreferenceBean

/**
 * The India phone completion screen's observers: the third-party login results (1, 2) and the
 * preference list (3).
 */
class ViewObservable1(private val fragment: FixBrandIndiaPhoneFragment) : Observer<LoginResponseBody?> {
    override fun onChanged(value: LoginResponseBody?) {
        fragment.onThirdAuthLogin(value)
    }
}

class ViewObservable2(private val fragment: FixBrandIndiaPhoneFragment) : Observer<LoginResponseBody?> {
    override fun onChanged(value: LoginResponseBody?) {
        fragment.onThirdAuthLogin(value)
    }
}

class ViewObservable3(private val fragment: FixBrandIndiaPhoneFragment) : Observer<List<PreferenceBean>?> {
    override fun onChanged(value: List<PreferenceBean>?) {
        // A null list is passed on as it is.
        fragment.binding.personInfoView.setCategoryData(value)
    }
}
