/*
 * Serializable enable flag for a marketing notification guide, with a fixed serial version id.
 */
package com.renvovia.business.body.login

import java.io.Serializable

data class MarketingNotificationGuideInfo(
    val enable: Boolean,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
