/*
 * Shows a row of color names as text chips for a goods card, with one chip selected. convert
 * styles each chip by the bean's isNewUI flag, then sets its text and selected state, records the
 * checked row and tags the chip with its position. Taps and setColumns move the selection by
 * unchecking the old bean, checking the new one and redrawing both with a Bundle payload.
 * onBindViewHolder turns that payload into a change of the chip's selected state only. The host
 * wires items, the per-row renderer and the click listener through the ViewCallbacks methods.
 */
package com.renvovia.android.infrastructure.component.biz.goods.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardColorSelectHandler
import com.renvovia.business.R as BusinessR
import com.renvovia.business.bean.goods.GoodsItemBean
import app.bgfull.ColorClickListener
import app.bgfull.ViewCallbacks
import kotlin.jvm.functions.Function4
import tracking.EventTracker

class GoodsCardColorTextAdapter(datas: List<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.base_module_recommend_item_goods_two_color_item,
    datas
), ViewCallbacks, View.OnClickListener {
    /**
     * Index of the checked row, refreshed by convert. It starts at 0 before any bean is checked,
     * so setColumns(0) then does nothing.
     */
    var selectedPosition = 0
    var clickListener: ColorClickListener? = null
    var colorShowCallBlock: Function4<View, GoodsItemBean.ColorBean, Int, Boolean, Unit>? =
        null

    /**
     * Both states map to black, so chips that use this list look the same whether selected or not.
     * convert gives it to beans without isNewUI.
     */
    val selectedTextColor = run {
        val idx = intArrayOf(
            android.R.attr.state_selected
        )
        val unIdx = intArrayOf()
        ColorStateList(
            arrayOf<IntArray>(idx, unIdx), intArrayOf(
                Color.parseColor("#FF000000"),
                Color.parseColor("#FF000000")
            )
        )
    }

    /**
     * ColorStateList takes the first state set that matches, so the selected set comes first and
     * the empty set catches every other case. Selected chips get black and unselected chips get
     * gray.
     */
    val unselectedTextColor = run {
        val idx = intArrayOf(
            android.R.attr.state_selected
        )
        val unIdx = intArrayOf()
        ColorStateList(
            arrayOf<IntArray>(idx, unIdx), intArrayOf(
                Color.parseColor("#FF000000"),
                Color.parseColor("#FF999999")
            )
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun setRenderer(render: ((Any?, Any?, Any?, Any?) -> Any?)?) {
        colorShowCallBlock = render as Function4<View, GoodsItemBean.ColorBean, Int, Boolean, Unit>?
    }

    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: MutableList<Any?>?) {
        super.setNewData(items as List<Any>?)
    }

    /**
     * For example, moving from 0 to 2 unchecks and redraws row 0, then checks and redraws row 2.
     * Asking for the current position does nothing.
     */
    override fun setColumns(position: Int) {
        if (selectedPosition != position) {
            updateItemSelection(selectedPosition, false)
            selectedPosition = position
            updateItemSelection(selectedPosition, true)
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val colorBean = item as GoodsItemBean.ColorBean
        val colorName = helper.getView<TextView>(R.id.tv_goods_color)
        val position = helper.adapterPosition
        // New-UI chips get the newer background, smaller padding and height, and the gray-to-black
        // text colors.
        colorName.background = if (colorBean.isNewUI) {
            AppCompatResources.getDrawable(
                mContext,
                BusinessR.drawable.business_goods_selector_color_bg_new
            )
        } else {
            AppCompatResources.getDrawable(mContext, BusinessR.drawable.business_goods_selector_color_bg)
        }
        val padding = b_2.h(mContext, if (colorBean.isNewUI) 2 else 4)
        colorName.setPaddingRelative(
            padding, 0, padding, 0
        )
        colorName.setTextColor(if (colorBean.isNewUI) unselectedTextColor else selectedTextColor)
        val layoutParams = colorName.layoutParams as RecyclerView.LayoutParams
        if (colorBean.isNewUI) {
            layoutParams.height = b_2.h(mContext, 15)
        } else {
            layoutParams.height = b_2.h(mContext, 17)
        }
        // Only the last chip drops its end margin.
        if (position == data.size - 1) {
            layoutParams.marginEnd = 0
        } else {
            layoutParams.marginEnd = b_2.h(mContext, 7)
        }
        // The params are assigned back so that the height and margin changes reach the view.
        colorName.layoutParams = layoutParams
        colorName.text = colorBean.colorName
        colorName.isSelected = colorBean.isChecked
        if (colorBean.isChecked) {
            // When rows are rebound after new data, this moves selectedPosition to the bean marked
            // checked.
            selectedPosition = helper.adapterPosition
        }
        // onClick reads this tag to tell which chip was tapped.
        colorName.tag = helper.adapterPosition
        colorName.setOnClickListener(this)

        if (colorShowCallBlock != null) {
            // false marks the call as coming from the text row, where the image adapter passes
            // true.
            colorShowCallBlock!!.invoke(helper.itemView, colorBean, helper.adapterPosition, false)
        }
    }

    fun updateItemSelection(position: Int, isSelected: Boolean) {
        // Positions of -1 or past the end are ignored, so an empty list changes nothing.
        if (position != -1 && data.size > position) {
            val colorBean = data[position] as GoodsItemBean.ColorBean
            colorBean.isChecked = isSelected
            val payload = Bundle()
            payload.putBoolean("key_payload_select_position", isSelected)
            // selectedPosition equals position at every call site, so this redraws the row that
            // was just changed.
            notifyItemChanged(selectedPosition, payload)
        }
    }

    override fun onClick(view: View?) {
        TrackInstrument.trackViewOnClick(view)
        val position = view?.tag
        if (position is Int) {
            // Tapping the chip that is already selected neither redraws anything nor calls the
            // listener.
            if (selectedPosition != position) {
                updateItemSelection(selectedPosition, false)
                selectedPosition = position
                updateItemSelection(selectedPosition, true)
                // The listener must be a GoodsCardColorSelectHandler or the cast fails. It
                // receives the new bean, its index and false.
                if (clickListener != null) {
                    (clickListener as GoodsCardColorSelectHandler).onClicked(
                        data[selectedPosition] as GoodsItemBean.ColorBean,
                        selectedPosition, false
                    )
                }
            }
        }
    }

    override fun setOnClickListener(listener: ColorClickListener?) {
        this.clickListener = listener
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is checked, and it is taken to be a Bundle. A selection payload
        // flips just the chip's selected state, and the text color list then picks its matching
        // color.
        if (!EventTracker.isEmpty(payloads)) {
            val payload = payloads[0] as Bundle
            if (payload.containsKey("key_payload_select_position")) {
                val isSelected =
                    payload.getBoolean("key_payload_select_position")
                val sizeLayout = holder.getView<TextView>(R.id.tv_goods_color)
                sizeLayout.isSelected = isSelected
            }
        }
    }
}
