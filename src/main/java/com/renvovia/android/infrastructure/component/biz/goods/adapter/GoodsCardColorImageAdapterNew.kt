/*
 * Shows a row of color swatch images for a goods card and keeps one swatch selected. convert binds
 * each ColorBean, loads its image through the Glide loader, records the checked row in
 * selectedPosition and tags the view with its position. A tap or a setColumns call unchecks the
 * old row, checks the new one and redraws both with a Bundle payload, which onBindViewHolder
 * applies to the image's selected state alone. The host sets items, the per-row renderer and the
 * click listener through the ViewCallbacks methods.
 */
package com.renvovia.android.infrastructure.component.biz.goods.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardColorSelectHandler
import com.renvovia.business.bean.goods.GoodsItemBean
import app.bgfull.ColorClickListener
import app.bgfull.ViewCallbacks
import app.image2.MultiDelegate
import app.imageload2.GlideImageLoader
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import kotlin.jvm.functions.Function4
import tracking.EventTracker

class GoodsCardColorImageAdapterNew(layoutResId: Int, datas: List<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(
        layoutResId, datas
    ), ViewCallbacks, View.OnClickListener {
    /**
     * Index of the checked row. It starts at 0, so when no bean is checked, row 0 is treated as
     * selected and setColumns(0) does nothing.
     */
    var selectedPosition = 0
    var clickListener: ColorClickListener? = null
    /**
     * Optional hook run after each bind with the row view, its bean, its position and true, where
     * the text adapter passes false.
     */
    var colorShowCallBlock: Function4<View, GoodsItemBean.ColorBean, Int, Boolean, Unit>? =
        null

    @Suppress("UNCHECKED_CAST")
    override fun setRenderer(render: ((Any?, Any?, Any?, Any?) -> Any?)?) {
        // The cast is unchecked, so a renderer with other parameter types fails only when convert
        // invokes it.
        colorShowCallBlock = render as Function4<View, GoodsItemBean.ColorBean, Int, Boolean, Unit>?
    }

    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: MutableList<Any?>?) {
        super.setNewData(items as List<Any>?)
    }

    /**
     * Moves the selection. For example, going from 1 to 3 unchecks and redraws row 1, then checks
     * and redraws row 3, and asking for the current position does nothing.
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
        val colorImage = helper.getView<ImageView>(R.id.iv_color_image)
        val layoutParams = colorImage.layoutParams as RecyclerView.LayoutParams
        // Only the last swatch drops its end margin.
        if (helper.adapterPosition == data.size - 1) {
            layoutParams.marginEnd = 0
        } else {
            layoutParams.marginEnd = b_2.h(mContext, 8)
        }
        colorImage.isSelected = colorBean.isChecked
        // Keeps selectedPosition in line with the data when rows are rebound after new data
        // arrives.
        if (colorBean.isChecked) {
            selectedPosition = helper.adapterPosition
        }

        val imageManager = MultiDelegate.getInstance()
        val loadParams = GlideLoadParams()
        loadParams.url = colorBean.colorImageUrl
        loadParams.imageView = colorImage
        loadParams.transition = GravityConfig(4, 2, 0)
        loadParams.priority = Priority.LOW
        loadParams.fallbackRes = b_2.h(colorImage.context, 2)
        val request = ImageRequest(loadParams)
        (imageManager.loader as GlideImageLoader).load(colorImage.context, request)

        // onClick reads this tag to tell which swatch was tapped.
        colorImage.tag = helper.adapterPosition
        colorImage.setOnClickListener(this)

        if (colorShowCallBlock != null) {
            colorShowCallBlock!!.invoke(helper.itemView, colorBean, helper.adapterPosition, true)
        }
    }

    fun updateItemSelection(position: Int, isSelected: Boolean) {
        // Positions of -1 or past the end are ignored, so an empty list changes nothing.
        if (position != -1 && data.size > position) {
            val colorBean = data[position] as GoodsItemBean.ColorBean
            colorBean.isChecked = isSelected
            val payload = Bundle()
            payload.putBoolean("key_payload_select_position", isSelected)
            // Every caller passes selectedPosition as position, so this redraws the row whose bean
            // was just changed, and the payload limits the redraw to the selected flag.
            notifyItemChanged(selectedPosition, payload)
        }
    }

    override fun onClick(view: View?) {
        TrackInstrument.trackViewOnClick(view)
        val position = view?.tag
        if (position is Int) {
            // Tapping the swatch that is already selected neither redraws anything nor calls the
            // listener.
            if (selectedPosition != position) {
                updateItemSelection(selectedPosition, false)
                selectedPosition = position
                updateItemSelection(selectedPosition, true)
                // The listener is cast to GoodsCardColorSelectHandler, so any other
                // ColorClickListener fails here.
                if (clickListener != null) {
                    (clickListener as GoodsCardColorSelectHandler).onClicked(
                        data[selectedPosition] as GoodsItemBean.ColorBean,
                        selectedPosition,
                        true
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
        payloads: List<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is read, and it must be a Bundle. A payload without the selection
        // key leaves the image unchanged.
        if (!EventTracker.isEmpty(payloads)) {
            val payload = payloads[0] as Bundle
            if (payload.containsKey("key_payload_select_position")) {
                val isSelected =
                    payload.getBoolean("key_payload_select_position")
                val colorImage = holder.getView<ImageView>(R.id.iv_color_image)
                colorImage.isSelected = isSelected
            }
        }
    }
}
