/*
 * Banner data with a required Long end time; every other field is a nullable string.
 */
package com.renvovia.business.body.common

data class FlashBanner(
    val endTime: Long,
    val subTitle: String?,
    val fontColor: String?,
    val subTitleFontColor: String?,
    val background: String?,
    val jumpUrl: String?,
    val ratio: String?,
)
