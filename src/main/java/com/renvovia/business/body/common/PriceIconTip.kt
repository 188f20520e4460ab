/*
 * Carries a tip's title, content and OK button text, each optional at construction.
 */
package com.renvovia.business.body.common

data class PriceIconTip(
    val title: String = "",
    val content: String = "",
    val okBtnText: String = ""
)
