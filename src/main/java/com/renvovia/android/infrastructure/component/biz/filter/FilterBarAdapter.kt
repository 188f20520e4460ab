/*
 * Binds each FilterListBody to a UucFilterItemView that onCreateViewHolder builds in code.
 * onBindViewHolder has two paths. Items with no showAtPage get a reset view. All other items get
 * tracking, icons, label styles, state-list text colour and background, the arrow and a title. The
 * isSelected flag set at the end picks the entries from both state lists, so flipping it swaps
 * colours without rebuilding them. filterBar goes to the click listener and to
 * UbcFilterBar.optionLabel, which builds the shown title from options.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import color.ColorHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.list.FilterListBody

import tracking.EventTracker

/**
 * items is read by position only and is never changed here, so any change to the list must be
 * followed by an adapter notify call.
 */
class FilterBarAdapter(
    private val filterBar: UbcFilterBar,
    private val pager: Pager,
    private val items: List<FilterListBody>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume the holder came from onCreateViewHolder; any other holder or item view
        // throws ClassCastException.
        holder as BaseViewHolder
        val itemView = holder.itemView as UucFilterItemView
        val data = items[position]
        // The tag is set before the early return so it stays current on both paths.
        itemView.tag = data
        // Items with no showAtPage return after setting the tag and clearing the text, styling,
        // selection and listener left from the view's last bind.
        val showAtPage = data.showAtPage ?: run {
            itemView.setText(data.name)
            itemView.normalIcon = null
            itemView.selectedIcon = null
            itemView.normalLabel = null
            itemView.selectedLabel = null
            itemView.titleView.setTextColor(Color.BLACK)
            itemView.background = null
            itemView.arrowView.visibility = View.GONE
            itemView.isSelected = false
            itemView.setOnClickListener(null)
            return
        }

        // The extend map depends on isSelect. Selectable items report their own uniqueType, name
        // and itemTrack. Label items report their labelListBody option's fields, with name falling
        // back to sortName, and a missing option leaves all three null.
        val bean = EventTracker.createBean("btn:category", "filter:menu", "app-78ac81e5").apply {
            extend = if (showAtPage.isSelect) {
                mapOf(
                    "uniqueType" to data.uniqueType.toString(),
                    "name" to data.name,
                    "itemTrack" to data.itemTrack
                )
            } else {
                val option = data.labelListBody
                mapOf(
                    "uniqueType" to option?.uniqueOptionType,
                    "name" to (option?.name ?: option?.sortName),
                    "itemTrack" to option?.itemTrack
                )
            }
        }
        // This bind happens only on the showAtPage path; the early return above clears the click
        // listener instead.
        EventTracker.bind(itemView, pager, bean, FilterClickListener(filterBar, 2))

        // This is the default title; it is replaced at the end only when a non-empty option title
        // is found.
        itemView.setText(data.name)

        // image
        val normalIconUrl = showAtPage.normalIcon
        val selectedIconUrl = showAtPage.selectedIcon
        itemView.normalIcon = normalIconUrl
        itemView.selectedIcon = selectedIconUrl

        // style
        val normalStyle = showAtPage.normalStyle
        val selectedStyle = showAtPage.selectedStyle
        itemView.normalLabel = normalStyle
        itemView.selectedLabel = selectedStyle

        // textColor
        itemView.titleView.setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                ),
                intArrayOf(
                    ColorHelper.colorOrDefault(Color.WHITE, selectedStyle?.fontColor),
                    ColorHelper.colorOrDefault(Color.BLACK, normalStyle?.fontColor)
                )
            )
        )

        // background
        val drawable = StateListDrawable()
        // A state list uses the first entry whose states match, and the empty array matches
        // everything, so the selected entry must come first here and in the text colour list
        // above. Reversed, the selected look would never show.
        drawable.addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
            // The corner radius reuses arrowSize, and the stroke width comes from the view's
            // borderWidth.
            cornerRadius = itemView.arrowSize.toFloat()
            setColor(ColorHelper.colorOrDefault(Color.BLACK, selectedStyle?.bgColor))
            setStroke(itemView.borderWidth, ColorHelper.colorOrDefault(Color.BLACK, selectedStyle?.frameColor))
        })
        drawable.addState(intArrayOf(), GradientDrawable().apply {
            cornerRadius = itemView.arrowSize.toFloat()
            // With no normal style, fill and border both default to 0xFFF4F4F4, so the border is
            // not visible against the fill.
            setColor(ColorHelper.colorOrDefault(0xFFF4F4F4.toInt(), normalStyle?.bgColor))
            setStroke(itemView.borderWidth, ColorHelper.colorOrDefault(0xFFF4F4F4.toInt(), normalStyle?.frameColor))
        })
        itemView.background = drawable

        // show arrow
        var selected = false
        var title: String? = null
        // For selectable items the title is the labels of the checked options joined by commas,
        // with null labels dropped. For example, checked options labelled A and B give "A,B". The
        // item counts as selected if that text is non-empty or the item is expanded.
        if (showAtPage.isSelect) {
            itemView.arrowView.visibility = View.VISIBLE
            itemView.updateArrowColor()

            val option = data.selectListBody ?: emptyList()
            title = option.filter { it.isChecked }.mapNotNull {
                UbcFilterBar.optionLabel(filterBar, it)
            }.joinToString(",")
            selected = !title.isNullOrEmpty() || data.isExpansion
            itemView.setExpanded(data.isExpansion)
        } else {
            itemView.arrowView.visibility = View.GONE
            itemView.updateArrowColor()
            // A label item is selected when its single option is checked or the item is expanded.
            // With no labelListBody, selected stays false and the name set earlier stays.
            data.labelListBody?.let {
                selected = it.isChecked || data.isExpansion
                title = UbcFilterBar.optionLabel(filterBar, it)
            }
        }
        // Only uniqueType 8 inherits text direction from its parent; every other type uses the
        // locale's direction.
        itemView.textDirection = if (data.uniqueType != 8) View.TEXT_DIRECTION_LOCALE else View.TEXT_DIRECTION_INHERIT
        if (!title.isNullOrEmpty()) {
            itemView.setText(title)
        }
        // Selection is set last, after the text colour list and background exist, so the view
        // draws from the matching state entries.
        itemView.isSelected = selected
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context

        // Each view is built in code: width wraps its content and height fills the parent.
        return BaseViewHolder(UucFilterItemView(context, null).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })
    }
}
