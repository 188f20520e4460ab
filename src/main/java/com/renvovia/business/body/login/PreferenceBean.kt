/*
 * Holds one preference option's type code, description and selection flag.
 */
package com.renvovia.business.body.login

/**
 * Only selectedBySelf is var, so selection can change later.
 */
data class PreferenceBean(
    val type: Int?,
    val desc: String?,
    var selectedBySelf: Boolean?
)
