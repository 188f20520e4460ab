/*
 * Immutable data holder with four optional DomBlock values and an optional countdown time; any
 * field may be null.
 */
package com.renvovia.components.bean.cart

import com.renvovia.components.bean.common.CountdownTimeBean
import com.renvovia.loki.lopt.component.DomBlock

data class ActivityGroupBean(
    val icon: DomBlock?,
    val title: DomBlock?,
    val linkTip: DomBlock?,
    val linkIcon: DomBlock?,
    val leftTime: CountdownTimeBean?
)
