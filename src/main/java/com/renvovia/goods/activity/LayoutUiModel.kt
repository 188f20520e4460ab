/*
 * Bundles an optional title, theme color and top banner into one page-layout value.
 */
package com.renvovia.goods.activity

import com.renvovia.android.domain.goods.dto.ThemeColor
import com.renvovia.business.body.common.ImageCommonBody

data class LayoutUiModel(
    val title: String?,
    val themeColor: ThemeColor?,
    val topBanner: ImageCommonBody?
)
