/*
 * Overlay view with a translucent background that shows the wish tab title and a promote text
 * inside a tinted, rounded bubble. The bubble's corners, padding and custom bottom edge all use
 * b_2.h(context, 10). The text joins a plain guide line with an underlined action part. Clicks
 * anywhere on the view go to ClickDispatcher, given this view and 11.
 */
package com.renvovia.home.view.guide

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.h0_2
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.databinding.HomeWishTabGuideBinding
import app.listener.ClickDispatcher

class HomeWishGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as the parent, so the layout's views become children of this
     * FrameLayout at construction.
     */
    val binding = HomeWishTabGuideBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(Color.parseColor("#7F000000"))
        binding.apply {
            wishGuideTabTitle.text = context.getString(R.string.home_tab_wish)
        }
        // The same value sets the padding on all four sides and is the parameter of the bottom
        // edge treatment.
        val padding = b_2.h(context, 10)
        // 圆角气泡，底边使用自定义边处理
        val shapeModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(b_2.h(context, 10).toFloat())
            .setBottomEdge(h0_2(padding.toFloat()))
            .build()
        val drawable = MaterialShapeDrawable(shapeModel).apply {
            setTint(Color.parseColor("#FFB623"))
            setPaintStyle(Paint.Style.FILL)
        }
        // Clipping is turned off for both children and padding, so drawing beyond those bounds is
        // not cut off.
        clipChildren = false
        clipToPadding = false
        binding.wishGuidePromoteText.setPadding(padding, padding, padding, padding)
        binding.wishGuidePromoteText.background = drawable
        val part1 = context.getString(R.string.home_mid_tab_guide_text)
        // getText keeps any styling in the resource, and the underline then spans all of part2.
        val part2 = context.getText(R.string.home_mid_tab_guide_action)
        val builder = SpannableStringBuilder()
        builder.append(part1)
            .append(" ")
        val spannablePart2 = SpannableString(part2)
        spannablePart2.setSpan(UnderlineSpan(), 0, part2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannablePart2)
        // For example, part1 "A" and part2 "B" give "A B", with only "B" underlined.
        binding.wishGuidePromoteText.text = builder
        setOnClickListener(ClickDispatcher(this, 11))
    }
}
