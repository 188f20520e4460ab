package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent

/**
 * A button of a Loki card or dialog: key names it ("placeOrder", "payNow", ...), title is its text,
 * disableTitle the text shown while countDown runs, eventList what a tap performs, icon its picture.
 */
data class ActionBean(
    val key: DomBlock,
    val title: DomBlock?,
    val disableTitle: DomBlock?,
    val countDown: DomBlock?,
    val eventList: List<DomEvent?>?,
    val icon: DomBlock? = null,
)
