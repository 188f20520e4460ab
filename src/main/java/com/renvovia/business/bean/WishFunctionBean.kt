package com.renvovia.business.bean

import androidx.annotation.Keep

/**
 *@Desc:wish function switch with the home tabs for visitors and logged-in users
 */
@Keep
data class WishFunctionBean(val wishFunctionEnable: Boolean = false, val visitor: HomeTabBean? = null,
                            val user: HomeTabBean? = null)
