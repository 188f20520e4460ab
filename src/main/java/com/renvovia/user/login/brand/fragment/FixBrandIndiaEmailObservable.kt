/*
 * Three function objects that forward observed values to FixBrandIndiaEmailFragment. The first two
 * send a login response to onThirdAuthLogin, and the third passes a preference list to the person
 * info view.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.login.PreferenceBean

/**
 * The India e-mail completion screen's observers: the third-party login results (1, 2) and the
 * preference list (3).
 */
class FixBrandIndiaEmailObservable1(private val fragment: FixBrandIndiaEmailFragment) : (LoginResponseBody?) -> Unit {
    override fun invoke(result: LoginResponseBody?) {
        fragment.onThirdAuthLogin(result)
    }
}

class FixBrandIndiaEmailObservable2(private val fragment: FixBrandIndiaEmailFragment) : (LoginResponseBody?) -> Unit {
    override fun invoke(result: LoginResponseBody?) {
        fragment.onThirdAuthLogin(result)
    }
}

class FixBrandIndiaEmailObservable3(private val fragment: FixBrandIndiaEmailFragment) : (List<PreferenceBean>?) -> Unit {
    /**
     * Reads fragment.binding on each call, and forwards a null list unchanged to setCategoryData.
     */
    override fun invoke(list: List<PreferenceBean>?) {
        fragment.binding.personInfoView.setCategoryData(list)
    }
}
