/*
 * Groups four nullable color strings for sale price, discount and promoted price.
 */
package com.renvovia.business.body.common

data class ColorConfig(
    val salePriceColor: String?,
    val discountColor: String?,
    val discountBackgroundColor: String?,
    val promotePriceColor: String?,
)
