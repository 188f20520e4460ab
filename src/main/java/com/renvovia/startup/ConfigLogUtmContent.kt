/*
 * Supplies UtmParams' utm_content, or an empty string when it is null.
 */
package com.renvovia.startup

import utm.UtmParams

object ConfigLogUtmContent : () -> String {
    override fun invoke(): String =
        UtmParams.getInstance().utm_content ?: ""
}
