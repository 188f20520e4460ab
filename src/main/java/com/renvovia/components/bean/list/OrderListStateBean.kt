/*
 * Pairs a list of OrderListStateInfo status tags with a list of ActionBean actions.
 */
package com.renvovia.components.bean.list

import com.renvovia.components.bean.common.ActionBean

data class OrderListStateBean(
    val orderStatusTagDataList: List<OrderListStateInfo>, val actions: List<ActionBean>
)
