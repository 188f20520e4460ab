/*
 * Describes a shipping method as an icon, a selection block and content held as a list of rows of
 * TextAndPicBean; only actions has no default and cannot be null.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

data class ShippingMethodBean(
    val icon: DomBlock? = null,
    val contents: List<List<TextAndPicBean>>? = null,
    val selected: DomBlock? = null,
    val actions: List<ActionBean>
)
