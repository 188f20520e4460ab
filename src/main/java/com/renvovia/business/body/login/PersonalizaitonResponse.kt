package com.renvovia.business.body.login

import java.io.Serializable

/**
 * The user's privacy choices (personalised ads and products, marketing notifications) and the
 * guides that ask for them.
 */
data class PersonalizaitonResponse(
    val adPersonalizationEnable: Boolean = false,
    val productPersonalizationEnable: Boolean = false,
    val marketingNotificationEnable: Boolean = false,
    val personalizationGuideInfo: PersonalizationGuideInfo = PersonalizationGuideInfo(),
    val marketingNotificationGuideInfo: MarketingNotificationGuideInfo? = null,
) : Serializable {

    /** The personalisation guide: whether to show it, and its short and long texts. */
    data class PersonalizationGuideInfo(
        val enable: Boolean = false,
        val contentLess: String? = null,
        val contentMore: String? = null,
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -1L
        }
    }

    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
