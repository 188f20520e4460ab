/*
 * Handles a popup option pick by selecting the tab at the same index in the tag's tab strip, then
 * closing the tag's popup if one is set.
 */
package com.renvovia.components.order.list

import com.renvovia.components.bean.list.OrderListStateInfo

class CreatePopCallback(private val tag: OrderListStateTag) :
    (OrderListStateInfo, Int) -> Unit {
    override fun invoke(stateInfo: OrderListStateInfo, index: Int) {
        val tab = tag.binding.tlOptions.getTabAt(index)
        tab?.select()
        tag.tagPop?.dismiss()
    }
}
