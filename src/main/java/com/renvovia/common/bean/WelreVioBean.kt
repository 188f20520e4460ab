/*
 * Wraps the WelreVioItemBean scene list, which is empty when none is given.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class WelreVioBean(
    val scenes: List<WelreVioItemBean> = emptyList()
)
