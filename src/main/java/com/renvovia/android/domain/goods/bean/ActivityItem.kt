/*
 * Holds only an integer id, kept from shrinking by @Keep.
 */
package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep

@Keep
data class ActivityItem(
    val id: Int
)
