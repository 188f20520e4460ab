/*
 * Supplies UtmParams' utm_name, or an empty string when it is null.
 */
package com.renvovia.startup

import utm.UtmParams

object ConfigLogUtmName : () -> String {
    override fun invoke(): String =
        UtmParams.getInstance().utm_name ?: ""
}
