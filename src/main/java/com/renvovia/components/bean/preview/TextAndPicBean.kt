package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock

/**
 * One entry of a text-and-picture row: its text, its picture, or both.
 */
data class TextAndPicBean(
    val text: DomBlock?,
    val pic: DomBlock?,
)
