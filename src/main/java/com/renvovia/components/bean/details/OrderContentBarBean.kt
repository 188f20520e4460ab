/*
 * Order content bar data; both the content and the icon may be null.
 */
package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock

data class OrderContentBarBean(
    val content: DomBlock?,
    val icon: DomBlock?
)
