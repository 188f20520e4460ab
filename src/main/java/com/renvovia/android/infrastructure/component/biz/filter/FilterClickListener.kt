/*
 * Handles filter UI clicks, choosing by an integer kind: 0 runs the bottom sheet dialog's cancel
 * listener and then dismisses it, 1 applies the dialog's filters, and any other value treats the
 * layout as a filter bar and handles an item click. The layout is cast to the type that the kind
 * expects, so a mismatched pair throws.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.view.View
import android.widget.FrameLayout
import com.renvovia.business.body.list.FilterListBody

class FilterClickListener(
    private val layout: FrameLayout,
    private val kind: Int,
) : View.OnClickListener {
    // 0 UbcFilterBottomSheetDialog取消   1 UbcFilterBottomSheetDialog确定   其他 UbcFilterBar内部View点击委托


    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val dialog = layout as UbcFilterBottomSheetDialog
                dialog.cancelListener?.onCancel()
                dialog.dismiss()
            }

            1 -> {
                UbcFilterBottomSheetDialog.applyFilters(layout as UbcFilterBottomSheetDialog)
            }

            else -> {
                val filterBar = layout as UbcFilterBar
                // The clicked view must be non-null and carry a FilterListBody tag. When a
                // listener is set, it receives the handling as a lambda and decides whether and
                // when to run it.
                filterBar.notifyItemClicked(view!!)
                // 触发过滤按钮被点击的回调
                if (filterBar.onFilterBarItemClickedListener != null) {
                    filterBar.onFilterBarItemClickedListener?.invoke {
                        UbcFilterBar.onFilterBarItemClicked(filterBar, view!!.tag as FilterListBody)
                    }
                } else {
                    val filterListBody = view!!.tag
                    UbcFilterBar.onFilterBarItemClicked(
                        filterBar,
                        filterListBody as FilterListBody
                    )
                }
            }
        }
    }

}
