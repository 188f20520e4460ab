package com.renvovia.user.login.brand.fragment

internal class RenvoviaLoginAction(private val fragment: SimpleLoginFragment) : Function0<Unit> {
    override fun invoke() {
        // Logs in through the partner app, as the other login screens' Renvovia button does.
        fragment.handleLoginClick()
    }
}
