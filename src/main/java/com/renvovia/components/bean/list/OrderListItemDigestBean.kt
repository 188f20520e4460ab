/*
 * Combines a required digest DomBlock with a nullable CountdownTimeBean date and two nullable
 * DomBlocks.
 */
package com.renvovia.components.bean.list

import com.renvovia.components.bean.common.CountdownTimeBean
import com.renvovia.loki.lopt.component.DomBlock

data class OrderListItemDigestBean(
    val digest: DomBlock,
    val date: CountdownTimeBean?,
    val orderId: DomBlock?,
    val dateText: DomBlock?
)
