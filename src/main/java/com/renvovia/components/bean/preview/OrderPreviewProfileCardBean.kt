/*
 * Groups ten nullable DomBlock values into one immutable value object; each field may be null
 * independently.
 */
package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock

/**
 * As a data class, equals, hashCode and copy cover all ten fields.
 */
data class OrderPreviewProfileCardBean(
    val receiverName: DomBlock?,
    val address: DomBlock?,
    val phonePrefix: DomBlock?,
    val phone: DomBlock?,
    val anotherAddress: DomBlock?,
    val message: DomBlock?,
    val available: DomBlock?,
    val tipIcon: DomBlock?,
    val lineIcon: DomBlock?,
    val locationIcon: DomBlock?
)
