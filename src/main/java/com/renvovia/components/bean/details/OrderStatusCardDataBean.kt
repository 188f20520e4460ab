/*
 * Display data for an order status card: title, icon and content are required, while the countdown
 * times, date text, tip and action list may be null.
 */
package com.renvovia.components.bean.details

import com.renvovia.components.bean.common.CountdownTimeBean
import com.renvovia.loki.lopt.component.DomBlock

data class OrderStatusCardDataBean(
    val title: DomBlock,
    val icon: DomBlock,
    val content: DomBlock,
    val shippingDateStartTime: CountdownTimeBean?,
    val shippingDateEndTime: CountdownTimeBean?,
    val leftTime: CountdownTimeBean?,
    val date: CountdownTimeBean?,
    val dateText: DomBlock?,
    val dateTip: DomBlock?,
    val actions: List<Map<String, DomBlock>>?
)
