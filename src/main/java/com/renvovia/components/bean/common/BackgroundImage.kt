package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/**
 * A background picture and its size in the server's units, used to keep its aspect ratio.
 */
data class BackgroundImage(
    val url: DomBlock?,
    val width: DomBlock?,
    val height: DomBlock?,
)
