/*
 * Binds quick-filter options into a list row by row, showing each option's name and drawing a
 * selected row with a rounded themed background and themed text colour. convert renders a row,
 * sets its highlight from the model's selected flag, and registers exposure and click tracking
 * with a MultiActionClickListener that receives the item, the adapter and the holder.
 * updateSelection restyles one holder and keeps the most recently selected holder in a single
 * field. themeColor should be set before the first selected row is drawn, because the background
 * drawable reads it only once, when it is first built.
 */
package com.renvovia.goods.category.detail.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.renvovia.android.domain.goods.dto.ThemeColor
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.goods.R
import com.renvovia.goods.category.detail.CategoryDetailActivity
import com.renvovia.goods.category.detail.QuickOptionUiModel
import tracking.EventTracker

class CategoryQuickOptionAdapter(
    private val context: CategoryDetailActivity,
    private val pager: Pager,
) : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_category_quick_option) {
    private var selectedHolder: BaseViewHolder? = null
    var themeColor: ThemeColor? = null
    /**
     * Built once on first use, so later themeColor changes do not reach it. Color.parseColor runs
     * only when the font colour passes d_2.m with the six- or eight-digit hex pattern; a missing
     * or failing value gives white.
     */
    private val selectedBg by lazy {
        GradientDrawable().apply {
            cornerRadius = b_2.g(context, 8f).toFloat()
            val colorValue = themeColor?.fontColor
            setColor(
                if (colorValue != null && d_2.m(
                        colorValue,
                        "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"
                    )
                ) {
                    Color.parseColor(colorValue)
                } else {
                    Color.WHITE
                }
            )
        }
    }
    internal var onSelected: ((QuickOptionUiModel) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any?) {
        val item = item as QuickOptionUiModel?
        holder.setText(R.id.text, item?.quickOption?.name)

        // A null item renders as unselected.
        updateSelection(holder, item?.selected == true)

        EventTracker.bindExposeAndClick(
            holder.itemView, pager, ExposeEvent(
                EventTracker.buildClickEvent("btn:quickFilter", "navBar", "app-3492649e").apply {
                    index = holder.adapterPosition
                    extend = mapOf(
                        "id" to (item?.quickOption?.id),
                        "title" to item?.quickOption?.name
                    )
                }, null
            ), MultiActionClickListener(item, 12, this, holder)
        )
    }

    fun setOnSelected(onSelected: (QuickOptionUiModel) -> Unit) {
        this.onSelected = onSelected
    }

    fun updateSelection(holder: BaseViewHolder?, selected: Boolean) {
        if (holder == null) return

        // Only one holder is remembered. Deselecting clears the field only when that holder is the
        // remembered one, so deselecting some other row leaves it in place.
        if (selected) selectedHolder = holder
        else if (selectedHolder == holder) selectedHolder = null

        holder.setTextColor(
            R.id.text,
            if (!selected) Color.BLACK else themeColor?.backgroundColor?.let {
                if (d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(
                    it
                ) else null
            } ?: Color.BLACK
        )

        // Every selected row shares the one lazily built drawable instance; unselected rows get no
        // background.
        holder.itemView.background = if (selected) selectedBg else null
    }
}
