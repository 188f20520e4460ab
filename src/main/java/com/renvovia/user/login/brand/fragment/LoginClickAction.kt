package com.renvovia.user.login.brand.fragment

/**
 * This wraps the fragment's login click handler as a no-argument function.
 */
internal class LoginClickAction(private val fragment: SimpleLoginFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.handleLoginClick()
    }
}
