/*
 * Handles clicks for the order list, with the constructor's type deciding both what target is cast
 * to and what happens. A state-tag root toggles between a tab strip and a filter popup that is
 * built once and then reused. An item root only reports a tracking click, and any other type
 * dismisses a popup.
 */
package com.renvovia.components.order.list

import android.view.View
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.renvovia.android.infrastructure.component.biz.filter.FilterPopupCallback
import com.renvovia.components.bean.list.OrderListItemImageBean
import albedor.EventTracker

/**
 * order list components click listener.
 */
class OrderListClickListener(
    private val target: Any?,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            TYPE_STATE_TAG_ROOT -> {
                val tag: OrderListStateTag = target as OrderListStateTag
                // Selection is flipped first, so the branch below reads the new state: selected
                // opens the popup, unselected restores the tabs.
                v.isSelected = !v.isSelected
                if (v.isSelected) {
                    // INVISIBLE keeps the strip's space while the popup covers it; the strip is
                    // hidden even when there are no options and no popup opens.
                    tag.binding.tlOptions.visibility = View.INVISIBLE
                    val orderStatusTagDataList = tag.stateBean?.orderStatusTagDataList
                    if (!orderStatusTagDataList.isNullOrEmpty()) {
                        // Built only on the first open and cached on the tag, so later opens reuse
                        // the same popup and its option list.
                        if (tag.tagPop == null) {
                            // 创建状态筛选弹窗
                            val popupInfo = PopupInfo()
                            popupInfo.d = tag.binding.root
                            popupInfo.c = false
                            popupInfo.e = PopupAnimation.NoAnimation
                            popupInfo.g = com.lxj.xpopup.util.a_2.g(tag.context)
                            popupInfo.k = PopupPosition.Bottom
                            popupInfo.j = FilterPopupCallback(tag, 4)
                            popupInfo.o = true
                            popupInfo.b = false
                            val pop = OrderListStateTag.TagPop(
                                tag.context,
                                tag.stateBean!!.orderStatusTagDataList,
                            ) { _, position ->
                                tag.binding.tlOptions.getTabAt(position)?.select()
                                tag.tagPop?.dismiss()
                            }
                            pop.popupInfo = popupInfo
                            tag.tagPop = pop
                            // Also exposed through the context's extend map under tapFilterPop.
                            tag.lokiContext?.extend?.put("tapFilterPop", tag.tagPop!!)
                        }
                        tag.tagPop?.show()
                    }
                } else {
                    tag.binding.tlOptions.visibility = View.VISIBLE
                    tag.tagPop?.dismiss()
                }
            }

            TYPE_ITEM_ROOT -> {
                // With a null target or order id, the key becomes ORDERLIST:null.
                EventTracker.trackClick(
                    "ORDERLIST:${(target as OrderListItemImageBean?)?.orderId?.data}",
                    "button:orderDetail",
                )
            }

            else -> {
                (target as OrderListStateTag.TagPop).dismiss()
            }
        }
    }

    companion object {
        const val TYPE_STATE_TAG_ROOT = 0
        const val TYPE_ITEM_ROOT = 1
        const val TYPE_POP_ROOT = 2
    }
}
