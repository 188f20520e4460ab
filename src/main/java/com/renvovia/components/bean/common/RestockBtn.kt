/*
 * Groups button type, name and icon blocks, where only the icon is non-null.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class RestockBtn(
    val buttonType: DomBlock?,
    val buttonName: DomBlock?,
    val buttonIcon: DomBlock,
)
