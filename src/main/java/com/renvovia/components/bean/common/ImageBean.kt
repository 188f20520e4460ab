/*
 * Holds nullable DomBlock values for an image's URL, width and height.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class ImageBean(
    val imageUrl: DomBlock?,
    val width: DomBlock?,
    val height: DomBlock?

)
