/*
 * Holds one country's display and dialling data plus a mutable selection flag.
 */
package com.renvovia.business.body.country

data class CountryBean(
    val code: String?,
    val name: String?,
    val icon: String?,
    val phonePrefix: String?,
    var checked: Boolean = false,
    val language: String?,
)
