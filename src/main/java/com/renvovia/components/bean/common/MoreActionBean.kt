/*
 * Immutable data class grouping four DomBlock parts, a style bean and a DomEvent list, compared by
 * value.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * Every field is nullable, so callers must handle each part being absent.
 */
data class MoreActionBean(
    val title: DomBlock?,
    val lineIcon: DomBlock?,
    val arrowIcon: DomBlock?,
    val key: DomBlock?,
    val style: ComponentBean.StyleBean?,
    val eventList: List<DomEvent>?,
)
