package com.renvovia.business.body.user

/**
 * Saves the user's privacy choices; scene says which guide sent them, operateType what the user did.
 */
data class PersonalizationUpdateRequest(
    val adPersonalizationEnable: Boolean,
    val productPersonalizationEnable: Boolean,
    val marketingNotificationEnable: Boolean,
    val scene: Int? = null,
    val operateType: Int? = null,
)
