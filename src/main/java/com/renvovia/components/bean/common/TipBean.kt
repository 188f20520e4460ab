/*
 * Pairs a tip's title block with its closable block; both must be non-null.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class TipBean(
    val title:DomBlock,
    val closable:DomBlock
)
