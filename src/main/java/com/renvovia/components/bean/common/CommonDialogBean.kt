package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/**
 * A centre dialog: icon, title, content (plain text, or HTML when type is "html"), its buttons,
 * and whether a tap outside closes it (closable "true").
 */
data class CommonDialogBean(
    val icon: DomBlock?,
    val title: DomBlock?,
    val content: DomBlock?,
    val type: DomBlock?,
    val closable: DomBlock?,
    val actions: List<ActionBean?>?,
)
