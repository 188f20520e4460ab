/*
 * Holds one status tag; only title may be null, while the other three DomBlocks are required.
 */
package com.renvovia.components.bean.list

import com.renvovia.loki.lopt.component.DomBlock

data class OrderListStateInfo(
    val title: DomBlock?, val status: DomBlock, val unReadNum: DomBlock, val selected: DomBlock
)
