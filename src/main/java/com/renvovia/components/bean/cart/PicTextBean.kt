package com.renvovia.components.bean.cart

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * One piece of a cart row's price line or tag group: a picture or a text, with the picture's size
 * (dp, as text) and the piece's own style.
 */
data class PicTextBean(
    val pic: DomBlock?,
    val text: DomBlock?,
    val width: DomBlock?,
    val height: DomBlock?,
    val style: ComponentBean.StyleBean?,
)
