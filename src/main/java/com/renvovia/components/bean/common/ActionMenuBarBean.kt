package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/** A menu row: title, the content shown after it, and whether it opens something (clickable "true" shows the arrow). */
data class ActionMenuBarBean(
    val title: DomBlock?,
    val content: DomBlock?,
    val clickable: DomBlock?,
)
