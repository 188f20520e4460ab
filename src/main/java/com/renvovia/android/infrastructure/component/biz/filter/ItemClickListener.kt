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
 * Row click of a single-choice list; [kind] fixes what the four values are:
 * 2 (holder, TagOptionAdapter, state, position) hands the state and its tab index to the adapter's
 * listener; 4 (GoodsImageZoomActivity, index, chip holder, colour attribute) shows the colour's first
 * image; 5 (reason, ReasonViewHolder, ReasonAdapter, position) checks the reason and reports it.
 */
class ItemClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val adapter = second as TagOptionAdapter
                adapter.listener?.invoke(third as OrderListStateInfo, fourth as Int)
            }
            4 -> {
                val activity = first as GoodsImageZoomActivity
                val chip = (third as Ref.ObjectRef<*>).element as View
                val attribute = fourth as SkuItemAttributeBean
                val range = activity.colorRanges.get(attribute.skuValueId)
                val images = activity.images
                if (range != null && images != null && range.first in images.indices) {
                    // Jumps the banner to the colour's first image; the page callback then
                    // refreshes the chips.
                    activity.bannerItemSpacingListener(range.first, images[range.first], true)
                }
                activity.scrollSkuIntoView(chip)
            }
            else -> {
                val reason = first as ReasonInfoVO
                val holder = second as ReasonViewHolder
                val adapter = third as ReasonAdapter
                val position = fourth as Int
                if (!reason.checked || adapter.selectedIndex != position) {
                    // One reason at a time: any other checked row only has its checkbox redrawn.
                    adapter.reasons.forEachIndexed { index, other ->
                        if (index != position && other.checked) {
                            other.checked = false
                            adapter.notifyItemChanged(index, "payload_check_state")
                        }
                    }
                    reason.checked = true
                    adapter.selectedIndex = position
                    // Rebound in full, so a reason with custom input shows its edit area.
                    adapter.notifyItemChanged(position)
                }
                val remark = if (reason.customInput == true) holder.descriptionInput.text.trim().toString() else null
                adapter.onReasonChange.onCancel(reason, remark)
            }
        }
    }
}
