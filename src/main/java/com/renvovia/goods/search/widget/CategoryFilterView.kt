/*
 * Wraps the inflated filter layout, gives callers its filter bar and its filter-icon container,
 * and switches the icon between an active look and an idle look from a count string. Callers pass
 * the text for the badge, and an empty string means nothing is selected.
 */
package com.renvovia.goods.search.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBar
import com.renvovia.goods.databinding.SearchFilterViewBinding

/**
 * description: 筛选条件
 */
class CategoryFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * during construction.
     */
    val binding: SearchFilterViewBinding = SearchFilterViewBinding.inflate(LayoutInflater.from(context), this, true)

    val ubcFilterBar: UbcFilterBar
        get() = binding.ubcFilterBar

    val filterIcon: RelativeLayout
        get() = binding.rlFilter

    /**
     * Non-empty text shows the badge, marks the badge and icon as selected and tints the icon
     * black. Empty text hides the badge, clears both selections and tints the icon grey.
     */
    fun setCheckedText(count: CharSequence) {
        if (count.isNotEmpty()) {
            binding.tvFilterNum.text = count
            binding.tvFilterNum.isSelected = true
            binding.tvFilterNum.visibility = View.VISIBLE
            binding.ivFilter.isSelected = true
            binding.ivFilter.setColorFilter(
                Color.parseColor("#000000"),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.tvFilterNum.visibility = View.GONE
            binding.tvFilterNum.isSelected = false
            binding.ivFilter.isSelected = false
            binding.ivFilter.setColorFilter(
                Color.parseColor("#8B8B8B"),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        }
    }
}
