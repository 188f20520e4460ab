/*
 * Carries optional customer-service entry values. GoUrlAction appends only the non-null ones to
 * its URL.
 */
package com.renvovia.business.entrance

data class CsParam(
    val bizName: String? = null,
    val goodsId: Int? = null,
    val pgType: Int? = null,
    val skcPGs: String? = null,
    val itemLink: String? = null,
    val bizId: String? = null,
)
