package com.renvovia.business.body.login

import java.io.Serializable

/**
 * The club invitation shown after login; it closes itself after showTimeOfSecond seconds, which
 * showTimeTip announces ("... {{second}}s").
 */
data class JoinMemberTip(
    val title: String? = null,
    val content: String? = null,
    val benefitImg: String? = null,
    val statusIcon: String? = null,
    val buttonText: String? = null,
    val showTimeTip: String? = null,
    val showTimeOfSecond: Int? = null,
) : Serializable
