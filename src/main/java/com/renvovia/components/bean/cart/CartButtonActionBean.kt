/*
 * Immutable holder pairing a title and key with a non-null ComponentBean action.
 */
package com.renvovia.components.bean.cart

import com.renvovia.loki.lopt.component.bean.ComponentBean

data class CartButtonActionBean(
    val title : String,
    val key : String,
    val action: ComponentBean.ActionBean
)
