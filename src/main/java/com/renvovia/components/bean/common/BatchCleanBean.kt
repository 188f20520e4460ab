package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking
import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * The cart's batch-clean bar: the select-all check and the buttons beside it.
 */
data class BatchCleanBean(
    val allBtn: AllBtn?,
    val actions: List<Action>?,
) {
    /** The select-all check: its icons for each state, whether it is selected, and its label. */
    data class AllBtn(
        val selected: DomBlock?,
        val selectedIcon: DomBlock?,
        val normalIcon: DomBlock?,
        val title: DomBlock?,
        val style: ComponentBean.StyleBean?,
        val eventList: List<DomEvent>?,
        val tracking: List<DomTracking>?,
    )

    /** One button; disabled reads "true" when it cannot be pressed. */
    data class Action(
        val title: DomBlock?,
        val disabled: DomBlock?,
    )
}
