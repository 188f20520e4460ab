/*
 * Holds nullable button actions, each a map from string keys to DomBlock values.
 */
package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock

data class GoodsButtonsDataBean(
    val actions: List<Map<String, DomBlock>>?
)
