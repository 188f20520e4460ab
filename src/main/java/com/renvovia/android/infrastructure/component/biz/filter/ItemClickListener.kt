package com.renvovia.android.infrastructure.component.biz.filter

import android.view.View
import app.ordercancel.ReasonAdapter
import app.ordercancel.ReasonViewHolder
import com.renvovia.business.bean.order.cancel.ReasonInfoVO
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.components.bean.list.OrderListStateInfo
import com.renvovia.components.order.list.TagOptionAdapter
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import kotlin.jvm.internal.Ref

/**
 * Row click listener shared by several lists; [kind] selects the handler and what [a] to [d] are:
 * 2 an order-list state chip (its holder, the TagOptionAdapter, the state, its position),
 * 4 a colour chip of the zoomed images (the GoodsImageZoomActivity, its index, the chip holder, the
 * colour attribute),
 * 5 a cancel-reason row (the reason, its ReasonViewHolder, the ReasonAdapter, its position).
 */
class ItemClickListener(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                val adapter = b as TagOptionAdapter
                adapter.listener?.invoke(c as OrderListStateInfo, d as Int)
            }

            4 -> {
                val activity = a as GoodsImageZoomActivity
                val chip = (c as Ref.ObjectRef<*>).element as View
                val attribute = d as SkuItemAttributeBean
                val range = activity.colorRanges.get(attribute.skuValueId)
                val images = activity.images
                if (range != null && images != null && range.first in images.indices) {
                    // Jumps the banner to the colour's first image; the page callback then
                    // refreshes the chips.
                    activity.bannerItemSpacingListener(range.first, images[range.first], true)
                }
                activity.scrollSkuIntoView(chip)
            }

            5 -> {
                val reason = a as ReasonInfoVO
                val holder = b as ReasonViewHolder
                val adapter = c as ReasonAdapter
                val position = d as Int
                // Single choice: tapping the checked row changes nothing; otherwise the previous
                // row is unchecked and both rows are rebound (the edit area follows the check).
                if (adapter.selectedIndex == position) return
                val previous = adapter.selectedIndex
                if (previous in adapter.reasons.indices) {
                    adapter.reasons[previous].checked = false
                    adapter.notifyItemChanged(previous)
                }
                reason.checked = true
                adapter.selectedIndex = position
                adapter.notifyItemChanged(position)
                // A custom-input reason reports the text already typed; others report no text.
                val description = if (reason.customInput == true) holder.descriptionInput.text.trim().toString() else null
                adapter.onReasonChange.onCancel(reason, description)
            }
        }
    }
}
