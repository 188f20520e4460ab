/*
 * Holds nullable blocks for a countdown's timestamp, time format, both day units, title and
 * countdown value.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.bean.ComponentBean

data class CountdownTimeBean(
    val timestamp: DomBlock?,
    val timeFormat: DomBlock?,
    val dayUnit: DomBlock?,
    val daysUnit: DomBlock?,
    val title: DomBlock?,
    val countdown: DomBlock?,
    var style: ComponentBean.StyleBean?
)
