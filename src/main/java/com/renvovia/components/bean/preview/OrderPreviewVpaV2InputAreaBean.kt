/*
 * Groups the nullable DomBlock parts of an input area, such as placeholder, value, error message
 * and focus, with an optional list of actions.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

data class OrderPreviewVpaV2InputAreaBean(
    val text: DomBlock?,
    val placeHolder: DomBlock?,
    val value: DomBlock?,
    val errorMsg: DomBlock?,
    val focus: DomBlock?,
    val valueContainer: DomBlock?,
    val actions: List<ActionBean>?,
)
