/*
 * Carries one title entry's text, picture, events, tracking and style; only style is a var, so it
 * can be replaced after construction.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking
import com.renvovia.loki.lopt.component.bean.ComponentBean

data class TitleInfo(
    val text:DomBlock?,
    val pic:DomBlock?,
    val eventList:List<DomEvent>?,
    val tracking:List<DomTracking>?,
    var style:ComponentBean.StyleBean?,
)
