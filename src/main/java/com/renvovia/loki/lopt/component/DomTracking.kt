package com.renvovia.loki.lopt.component

import com.renvovia.library.bean.NbEventBean

/**
 * The tracking events reported for one trigger of a DOM block (e.g. "onClick").
 */
data class DomTracking(
    val type: String?,
    val tracking: List<NbEventBean?>?,
)
