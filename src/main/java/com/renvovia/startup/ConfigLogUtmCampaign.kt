/*
 * Supplies UtmParams' utm_campaign, or an empty string when it is null.
 */
package com.renvovia.startup

import utm.UtmParams

object ConfigLogUtmCampaign : () -> String {
    override fun invoke(): String =
        UtmParams.getInstance().utm_campaign ?: ""
}
