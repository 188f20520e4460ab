/*
 * Rx Action that hides LoginBrandActivity's loading indicator when run; the mode is checked, but
 * MODE_DISMISS and every other value dismiss the same way.
 */
package com.renvovia.user.login.brand.activity

import io.reactivex.rxjava3.functions.Action as RunCallback

class ActivityCallback(private val activity: LoginBrandActivity, private val mode: Int) :
    RunCallback {

    companion object {
        private const val MODE_DISMISS = 0
    }

    override fun run() {
        when (mode) {
            MODE_DISMISS -> {
                activity.dismissLoading()
            }
            else -> {
                activity.dismissLoading()
            }
        }
    }
}
