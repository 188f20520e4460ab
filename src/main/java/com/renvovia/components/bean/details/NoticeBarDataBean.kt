/*
 * Immutable notice bar data; none of the four blocks can be null.
 */
package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock

data class NoticeBarDataBean(
    val title: DomBlock,
    val content: DomBlock,
    val icon: DomBlock,
    val action: DomBlock,
)
