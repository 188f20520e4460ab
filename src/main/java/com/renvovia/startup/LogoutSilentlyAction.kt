/*
 * Runs TokenManager.logoutSilently when invoked as a no-argument action.
 */
package com.renvovia.startup

import app.net.interceptor2.TokenManager

object LogoutSilentlyAction : () -> Unit {
    override fun invoke() {
        TokenManager.logoutSilently()

    }
}
