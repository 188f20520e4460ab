/*
 * Holds one item whose title and button text are required, while icon, background image and
 * jumpUrl may be null.
 */
package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep
import com.renvovia.business.body.common.ImageCommonBody

@Keep
data class GetItPromoteItem(
    val icon: ImageCommonBody?,
    val backgroundPic: ImageCommonBody?,
    val title: String,
    val btnText: String,
    val jumpUrl: String?
)
