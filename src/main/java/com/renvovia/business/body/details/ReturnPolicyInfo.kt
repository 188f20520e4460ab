package com.renvovia.business.body.details

import java.io.Serializable

/**
 * The return policy dialog opened from a "ur://popup/returnDialog" link; the first button confirms,
 * the second (optional) one cancels.
 */
data class ReturnPolicyInfo(
    val title: String?,
    val content: String?,
    val buttons: List<DialogButton>?
) : Serializable
