/*
 * Groups an optional tip and reselect button with a required find-similar button.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class SectionBottomRight(
    val tip: DomBlock?,
    val reselectBtn: IconTittle?,
    val findSimilarBtn: IconTittle,
)
