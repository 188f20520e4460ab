package com.renvovia.business.body.goods

import com.renvovia.business.body.common.MediaCommonBody

/**
 * The remote look of the new-customer pop-up on the goods detail page: its pictures, colours
 * (#RRGGBB), margins (dp), text size (sp) and the string-resource names of its texts.
 */
data class DetailNewCustomerConfig(
    val popBgImage: MediaCommonBody? = null,
    val popTopImage: MediaCommonBody? = null,
    val popTopImageRtl: MediaCommonBody? = null,
    val popDiscountIcon: MediaCommonBody? = null,
    val topImageTopMargin: Int = 0,
    val topImageStartMargin: Int = 0,
    val discountIconTopMargin: Int = 0,
    val discountIconEndMargin: Int = 0,
    val discountTextColor: String? = null,
    val discountTextSize: Float = 14f,
    val discountSuffixKey: String = "",
    val goodsImageTopMargin: Int = 0,
    val goodsImageBottomMargin: Int = 0,
    val goodsBgStartColor: String? = null,
    val goodsBgEndColor: String? = null,
    val goodsBgTopMargin: Int = 0,
    val priceBgStartColor: String? = null,
    val priceBgEndColor: String? = null,
    val savePrefixKey: String = "",
    val buttonBgColor: String? = null,
    val buttonTextColor: String? = null,
    val buttonKey: String = "",
    val countDownTitleKey: String = "",
    val countDownTime: Long = 0L,
    val enable: Boolean = false,
)
