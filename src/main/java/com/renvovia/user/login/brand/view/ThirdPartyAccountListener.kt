/*
 * Callback that reports a third-party login choice, identified by an integer type.
 */
package com.renvovia.user.login.brand.view

interface ThirdPartyAccountListener {
    fun onThirdLoginClick(type: Int)
}
