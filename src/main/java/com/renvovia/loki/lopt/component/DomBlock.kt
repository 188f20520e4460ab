package com.renvovia.loki.lopt.component

import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * One block of a component's DOM as the server sends it: its text or value in data, its style,
 * its tracking, its events and the validators of an input.
 */
data class DomBlock(
    var data: String?,
    val style: ComponentBean.StyleBean?,
    val tracking: List<DomTracking>?,
    val eventList: List<DomEvent>?,
    val validator: List<Validator>?,
) {
    /** One check of an input: type "required" or "regexp" (with its pattern), and its message. */
    data class Validator(
        val type: String?,
        val pattern: String?,
        val errorMsg: String?,
    )
}
