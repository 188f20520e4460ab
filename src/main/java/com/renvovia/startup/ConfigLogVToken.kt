/*
 * Supplies the VToken from LoginCache, read again on every call.
 */
package com.renvovia.startup

import login.LoginCache

object ConfigLogVToken : () -> String {
    override fun invoke(): String = LoginCache.getVToken()
}
