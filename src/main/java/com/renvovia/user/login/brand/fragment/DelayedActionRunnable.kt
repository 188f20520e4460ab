package com.renvovia.user.login.brand.fragment

// kind 0 opens the country popup of the fix-information phone page, any other kind the login phone page's
class DelayedActionRunnable(val owner: LoginMvvmBaseFragment<*,*>, val kind: Int) : Runnable {
    override fun run() {
        // The owner must match the kind's fragment type, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val o = owner as FixBrandMultiPhoneFragment
                o.showCountryPopup()
            }
            else -> {
                val o = owner as LoginBrandMultiPhoneFragment
                o.showCountryCodePopup()
            }
        }
    }
}
