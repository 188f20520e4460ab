package com.renvovia.loki.lopt.component

import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * An event of a DOM block (e.g. "onClick", "onScroll") and the actions it runs, in order.
 */
data class DomEvent(
    val type: String?,
    var event: List<ComponentBean.ActionBean>?,
)
