package com.renvovia.order.loki

import androidx.annotation.Keep

/**
 * 国家不匹配
 *
 * @param currentCountryCode 当前国家
 * @param targetCountryCode 目标国家
 */
@Keep
data class CountryNoMatchData(
    val currentCountryCode: String? = null,
    val targetCountryCode: String? = null,
)
