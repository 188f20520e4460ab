/*
 * Holds nullable dialog texts: heading, body, goods image and title, two price texts, count, link
 * and OK button.
 */
package com.renvovia.business.body.common

data class SemiDialogInfo(
    val title: String?,
    val text: String?,
    val goodsImage: String?,
    val goodsTitle: String?,
    val promotionPriceText: String?,
    val salePriceText: String?,
    val num: String?,
    val linkText: String?,
    val linkUrl: String?,
    val okButtonText: String?
)
