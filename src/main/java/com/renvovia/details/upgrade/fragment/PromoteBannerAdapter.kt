/*
 * Banner adapter for promotion images. Every page wires its close button to a
 * PromoteBannerClickListener of type 0 and its image to one of type 1, both sharing the same
 * binder. showClose applies to all pages at once. Image clicks are also registered with
 * EventTracker, using the binder's pager and goodsId. Holders are inflated with the binder's
 * context.
 */
package com.renvovia.details.upgrade.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.widget.ImageViewCompat
import app.image2.MultiDelegate
import com.renvovia.business.body.details.DetailsMainDataResponseNew.PromoteBannerDetail
import com.renvovia.details.databinding.DetailsItemPromoteBannerBinding
import com.youth.banner.adapter.BannerAdapter
import tracking.EventTracker

class PromoteBannerAdapter(
    private val binder: PromoteBannerBinder,
    dataList: List<PromoteBannerDetail?>,
    private val showClose: Boolean,
) : BannerAdapter<PromoteBannerDetail?, PromoteBannerHolder>(dataList) {

    override fun onBindView(
        holder: PromoteBannerHolder,
        data: PromoteBannerDetail?,
        position: Int,
        size: Int,
    ) {
        val binding = holder.binding
        // The listener is set even when showClose hides the button on the next line.
        binding.detailsItemPromoteBannerClose.setOnClickListener(
            PromoteBannerClickListener(
                binder,
                data,
                0
            )
        )
        binding.detailsItemPromoteBannerClose.isGone = !showClose
        // tint the close button with the configured color if it is a valid hex color, else white
        val color = data?.closeButtonColor
        ImageViewCompat.setImageTintList(
            binding.detailsItemPromoteBannerClose,
            ColorStateList.valueOf(
                if (color != null && com.bumptech.glide.d_2.m(
                        color,
                        "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"
                    )
                ) {
                    color.toColorInt()
                } else {
                    Color.WHITE
                }
            )
        )
        // A null data or img is passed on to the loader unchanged.
        MultiDelegate.getInstance()
            .loadImageInto(binding.detailsItemPromoteBannerImg, data?.img)
        // Missing img or jumpUrl values are tracked as empty strings, not as absent keys.
        EventTracker.bindClick(
            binding.detailsItemPromoteBannerImg,
            binder.pager,
            EventTracker.createEvent("img", "detail:img:banner", "app-fec4a4d0")
                .apply {
                    // This is null when the binder has no goodsId.
                    goodsId = binder.goodsId?.toString()
                    extend = mapOf(
                        "imgUrl" to (data?.img ?: ""),
                        "jumpUrl" to (data?.jumpUrl ?: "")
                    )
                },
            PromoteBannerClickListener(binder, data, 1),
        )
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PromoteBannerHolder {
        // attachToParent is false, so the view is returned for the banner's pager to attach.
        return PromoteBannerHolder(
            DetailsItemPromoteBannerBinding.inflate(
                LayoutInflater.from(binder.context), parent, false
            )
        )
    }
}
