/*
 * Describes an icon by its url and link, with required height and width.
 */
package com.renvovia.business.body.common

data class PriceIcon(
    val url: String = "",
    val height: Int,
    val width: Int,
    val link:String = ""
)
