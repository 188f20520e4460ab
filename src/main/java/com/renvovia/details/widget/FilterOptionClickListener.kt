/*
 * Opens a dropdown of review filter options under a filter label when the label is clicked. The
 * options' checked flags are rebuilt from the popup view's size selection or sort value, a
 * ListPopupWindow is sized from the longest option key, and ReviewFilterSelectAction handles
 * picks. While the dropdown is open the label shows an up arrow in semi-bold text, and
 * FilterPopupDismissListener is attached last to handle the close.
 */
package com.renvovia.details.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ListPopupWindow
import android.widget.TextView
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.R
import com.renvovia.business.body.details.ReviewFilterOptionItem
import com.renvovia.details.upgrade.adapter.ReviewFilterAdapter
import com.renvovia.theme.ThemeHolder
import app.track.EventTracker as Tracker

class FilterOptionClickListener(
    val context: Context,
    val filterItem: ReviewFilterOptionItem,
    val popupView: ReviewPopupView,
    val filterText: TextView
) : View.OnClickListener {

    override fun onClick(v: View) {
        var options = filterItem.options
        // Only the size and sort fields recompute checked, setting it on a copy of each option;
        // other fields use filterItem.options as they are.
        if (filterItem.field == popupView.sizeField) {
            val selectedSizeIdSet = popupView.selectedSizeIds
            options = filterItem.options.map { option ->
                option.copy().also { it.checked = selectedSizeIdSet.contains(option.value) }
            }
        } else if (filterItem.field == popupView.sortField) {
            val sortValue = popupView.sortValue
            options = filterItem.options.map { option ->
                option.copy().also { it.checked = option.value == sortValue.toString() }
            }
        }
        val adapter = ReviewFilterAdapter(options, filterItem.multiple)

        // The popup is as wide as the longest option key plus padding
        val maxTextValue = filterItem.options.maxByOrNull { it.key.length }?.key ?: ""
        val paint = Paint()
        paint.textSize = com.google.firebase.b_2.D(14, popupView.context).toFloat()
        val maxWidth = com.google.firebase.b_2.h(context, 60) +
            paint.measureText(maxTextValue).toInt()

        val popupWindow = ListPopupWindow(context)
        popupWindow.apply {
            setModal(true)
            setBackgroundDrawable(
                GradientDrawable().apply {
                    setColor(Color.WHITE)
                    setStroke(
                        com.google.firebase.b_2.h(context, 1),
                        Color.BLACK
                    )
                    setCornerRadius(com.google.firebase.b_2.h(context, 8).toFloat())
                }
            )
            setAdapter(adapter)
            width = maxWidth
            // Up to 6 options wrap their content; 7 or more get the fixed b_2.h(context, 228)
            // height and scroll.
            height = if (options.size <= 6) ListPopupWindow.WRAP_CONTENT else com.google.firebase.b_2.h(context, 228)
            anchorView = filterText
            // Shifting left by the width difference lines the popup's right edge up with the
            // label's right edge, e.g. a 300 px popup on a 100 px label moves 200 px left.
            horizontalOffset = -(width - filterText.width)
            adapter.clickListener = ReviewFilterSelectAction(filterItem, popupView, filterText, this)

            // The up arrow and semi-bold text mark the open state. FilterPopupDismissListener receives
            // filterText when it is set below.
            filterText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                popupView.resources.getDrawable(R.drawable.arrow_filter_up),
                null
            )
            ThemeHolder.brandTheme
            filterText.setTextAppearance(com.renvovia.theme.R.style.thm_text_semi_bold)

            // listView exists only after show, so the scroll bar change and the tracking below
            // must follow it.
            show()
            listView!!.isVerticalScrollBarEnabled = false
        }

        val values = options.map { it.value }
        Tracker.trackShow(
            popupWindow.listView!!,
            PageManager.pager,
            "reviewsDetail:filterOption",
            null,
            popupView.goodsId.toString(),
            null,
            "app-13109836",
            mapOf(
                "field" to filterItem.field,
                "value" to values.toString()
            )
        )
        popupWindow.setOnDismissListener(FilterPopupDismissListener(filterText, popupView))
    }
}
