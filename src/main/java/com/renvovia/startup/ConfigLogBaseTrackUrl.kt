/*
 * Supplies AppContext's base track URL, read again on every invocation.
 */
package com.renvovia.startup

import app.context.AppContext

object ConfigLogBaseTrackUrl : () -> String {
    override fun invoke(): String = AppContext.getBaseTrackUrl()
}
