/*
 * Holds the optional DomBlock parts of a switch option row plus its ActionBean list; every field
 * defaults to null.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

data class SwitchOptionBean(
    val content: DomBlock?=null,
    val icon: DomBlock?=null,
    val selected: DomBlock?=null,
    val showBottomBorder: DomBlock?=null,
    val actions: List<ActionBean>? =null,
)
