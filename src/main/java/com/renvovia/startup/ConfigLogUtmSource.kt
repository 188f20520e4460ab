/*
 * Supplies UtmParams' utm_source, or an empty string when it is null.
 */
package com.renvovia.startup

import utm.UtmParams

object ConfigLogUtmSource : () -> String {
    override fun invoke(): String =
        UtmParams.getInstance().utm_source ?: ""
}
