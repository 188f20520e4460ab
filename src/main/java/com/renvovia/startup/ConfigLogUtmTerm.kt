/*
 * Supplies UtmParams' utm_term, or an empty string when it is null.
 */
package com.renvovia.startup

import utm.UtmParams

object ConfigLogUtmTerm : () -> String {
    override fun invoke(): String =
        UtmParams.getInstance().utm_term ?: ""
}
