/*
 * Single no-argument callback that implementers supply for one login choice.
 */
package com.renvovia.user.login.brand.view

interface ThirdPartyClickListener {
    fun onLoginWithRenvovia()
}
