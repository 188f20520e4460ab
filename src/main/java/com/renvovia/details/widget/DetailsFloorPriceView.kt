/*
 * Draws a horizontal row with a rounded, solid-coloured background, and underlines the
 * detailsFloorHowText label. The row's child views come from the binding inflated into this
 * layout.
 */
package com.renvovia.details.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.firebase.b_2
import com.renvovia.details.databinding.DetailsFloorPriceViewBinding

class DetailsFloorPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this row as the parent attaches the inflated views to it while the view is being
     * built.
     */
    val binding = DetailsFloorPriceViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        this.orientation = LinearLayout.HORIZONTAL
        val bg = GradientDrawable()
        bg.cornerRadius = b_2.g(context, 4f).toFloat()
        bg.setColor(Color.parseColor("#EEFFF5"))
        background = bg
        binding.detailsFloorHowText.run {
            // OR-ing keeps any paint flags the label already has and only adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

}
