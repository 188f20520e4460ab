/*
 * Supplies UtmParams' versionName, or an empty string when it is null.
 */
package com.renvovia.startup

import utm.UtmParams

object ConfigLogVersionName : () -> String {
    override fun invoke(): String =
        UtmParams.getInstance().versionName ?: ""
}
