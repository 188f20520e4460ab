/*
 * Supplies the login token from LoginCache, read again on every call.
 */
package com.renvovia.startup

import login.LoginCache

object ConfigLogToken : () -> String {
    override fun invoke(): String = LoginCache.getToken()

}
