/*
 * Cart tip data returned by CartDomainImpl.getCartTips; @Keep stops shrinkers renaming or removing
 * its fields.
 */
package com.renvovia.android.domain.cart.dto

import androidx.annotation.Keep
import com.renvovia.business.body.common.MediaCommonBody

@Keep
data class CartTipsDto(
    /**
     * tips的icon
     */
    val icon: MediaCommonBody?,

    val type: Int?,

    val remindContent: String?,

    val showMilliseconds: Long?
)
