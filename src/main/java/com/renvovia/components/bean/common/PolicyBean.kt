/*
 * Immutable value pairing an optional title block with an optional icon block.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class PolicyBean(
    val title: DomBlock?,
    val icon: DomBlock?,
)
