/*
 * Routes clicks from several list and item views to the right reaction, picked by an integer kind.
 * The constructor fixes position, kind and target, and onClick casts target to the type that kind
 * expects. Kind 0 forwards a place prediction to a PoiAdapter callback, kind 1 switches a photo
 * picker's album, kind 2 opens a goods item's quantity stepper, and kind 3 makes one payment
 * sub-option the checked one. Each branch reads and changes state owned by its target, so the
 * target must match the kind or the cast throws.
 */
package com.renvovia.business.location

import android.view.View
import com.google.gson.JsonObject
import com.renvovia.business.util.CommonUtils
import com.renvovia.business.widget.PhotoPickerAdapterListener
import com.renvovia.business.widget.PhotoPickerView
import com.renvovia.business.widget.adapter.AlbumAdapter
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.bean.preview.OrderPreviewCheckedPaymentSubOptionBean
import com.renvovia.components.common.CommonGoodsItem
import com.renvovia.components.databinding.CompCommonGoodsItemBinding
import com.renvovia.components.databinding.CompOrderPreviewMoreUpiAreaBinding
import com.renvovia.components.order.preview.PaymentSubOptionAdapter
import com.renvovia.components.order.preview.SubOptionItemClickListener
import app.ui.util.ViewUtils

/**
 * Click listener shared by several views: [kind] selects which handler below runs,
 * [target] is the object it acts on and [position] the value it works with.
 */
class ClickHandler(
    val position: Int,
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A kind with no branch here does nothing.
        when (kind) {
            0 -> { // Poi adapter item click
                val adapter = target as PoiAdapter
                runCatching {
                    // Reads the raw JSON predictions array, not the parsed list, so the callback
                    // gets the JsonObject at the same index; runCatching drops an index out of
                    // range or a non-object element quietly.
                    val prediction = adapter.response.getAsJsonArray("predictions")[position] as JsonObject
                    adapter.onItemClick?.invoke(prediction)
                }
            }

            1 -> { // AlbumAdapter item click
                val adapter = target as AlbumAdapter
                val listener = adapter.listener
                // Nothing happens without a listener; with one, its picker is updated in place.
                if (listener != null) {
                    val albumName = adapter.albumNames[position]
                    (listener as PhotoPickerAdapterListener).picker.apply {
                        // Closes the album sort list before the new album's media is loaded.
                        isAlbumSortExpanded = false
                        this.albumName = albumName
                        val isRtsGuideMode = fromSource == PhotoPickerView.FromSource.CUSTOMER_SERVICE
                        // Loads the new album's media list; the customer-service source is passed
                        // as a flag that changes the query.
                        mediaList = CommonUtils.queryAlbumMedia(context, this.albumName, isRtsGuideMode)
                        binding.albumSortTv.text = albumName
                        updateAlbumSortView()
                        refreshPictureList()
                    }
                }
            }

            2 -> { // CommonGoodsItem cart num click
                val view = target as CommonGoodsItem
                val binding = view.binding as CompCommonGoodsItemBinding
                binding.cartGoodsNumText.visibility = View.GONE
                binding.cartGoodsItemLlNum.visibility = View.VISIBLE
                // Here position is not an index: it is passed as both extra touch amounts for the
                // minus and plus buttons.
                ViewUtils.expandTouchArea(binding.cartGoodsItemNumMinus, position, position)
                ViewUtils.expandTouchArea(binding.cartGoodsItemNumPlus, position, position)
            }

            3 -> { // PaymentSubOptionAdapter item click
                val adapter = target as PaymentSubOptionAdapter
                val listener = adapter.listener
                if (listener != null) {
                    val clickListener = listener
                    val holder = clickListener.holder

                    // Clicking the sub-option that is already checked does nothing, so no event
                    // fires twice.
                    if (holder.subOptions[position].checked) return

                    val subOptions = holder.subOptions
                    // One pass keeps at most one checked item: the clicked one is toggled and
                    // every other one is cleared.
                    for (i in subOptions.indices) {
                        val item = subOptions[i]
                        if (i == position) {
                            item.checked = !item.checked

                            // Stores the clicked option's name, code, icon, scheme and package in
                            // the shared extend map for later steps to read.
                            holder.lokiContext?.extend?.put(
                                "KEY_CHECKED_PAYMENT_SUB_OPTION_POP",
                                if (item.checked)
                                    OrderPreviewCheckedPaymentSubOptionBean(
                                        item.name?.data,
                                        item.code?.data,
                                        item.icon?.data,
                                        item.scheme?.data,
                                        item.packageName?.data
                                    )
                                else OrderPreviewCheckedPaymentSubOptionBean()
                            )

                            // Clears the earlier payment choice and its parameters so they can't
                            // override the new sub-option.
                            holder.lokiContext?.extend?.remove("KEY_CHECKED_PAYMENT_SUB_OPTION")
                            holder.lokiContext?.extend?.remove("KEY_PAYMENT_OPTION_PARAMS")

                            val adapter = (holder.binding as CompOrderPreviewMoreUpiAreaBinding).recyclerView.adapter
                            adapter?.notifyItemChanged(i)
                        } else {
                            val wasChecked = item.checked
                            item.checked = false
                            // Only rows that were checked get rebound, which keeps redraws to the
                            // rows that changed.
                            if (wasChecked) {
                                val adapter = (holder.binding as CompOrderPreviewMoreUpiAreaBinding).recyclerView.adapter
                                adapter?.notifyItemChanged(i)
                            }
                        }
                    }

                    // Runs the clicked option's own events after the check state is settled.
                    val itemClickEventList = subOptions[position].eventList
                    val lokictx = holder.lokiContext
                    val ctx = holder.context
                    itemClickEventList.performEvent(lokictx, ctx, null)
                }
            }
        }
    }
}
