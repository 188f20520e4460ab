/*
 * Supplies UtmParams' utm_medium, or an empty string when it is null.
 */
package com.renvovia.startup

import utm.UtmParams

object ConfigLogUtmMedium : () -> String {
    override fun invoke(): String =
        UtmParams.getInstance().utm_medium ?: ""
}
