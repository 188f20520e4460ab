package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/** One item of a CommonNView element: a text, a picture, or a countdown to endTime. */
data class CommonNItem(
    val text: DomBlock?,
    val pic: DomBlock?,
    val endTime: DomBlock?,
)
