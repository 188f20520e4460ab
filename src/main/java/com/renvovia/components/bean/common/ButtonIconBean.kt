package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking

/**
 * An icon button of a goods item (plus, minus, remove): its icon, whether it is enabled, and its
 * events and tracking.
 */
data class ButtonIconBean(
    val icon: DomBlock?,
    val enable: DomBlock?,
    val eventList: List<DomEvent>?,
    val tracking: List<DomTracking>?,
)
