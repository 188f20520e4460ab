/*
 * Supplies AppContext's base URL, read again on every invocation.
 */
package com.renvovia.startup

import app.context.AppContext

object ConfigLogBaseUrl : () -> String {
    override fun invoke(): String = AppContext.getBaseUrl()

}
