/*
 * Horizontal bar of equal-width buttons inside an outlined box with rounded corners, with thin
 * dividers between cells in the same grey and width as the outline. setButtons replaces all
 * children, putting each ButtonSpec's title and optional icon in a TextView centred inside a
 * FrameLayout that carries the theme's selectableItemBackground, so getButtonAt returns that
 * FrameLayout, not the TextView.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.google.firebase.b_2

class UucButtonGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

  /**
   * Resolved once on first use and reused; it holds a resource id, so each cell loads its own
   * background from it.
   */
  private val rippleDrawable by lazy {
    TypedValue().also { context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true) }.resourceId
  }

  init {
    // Dividers appear only between cells; the outer edges come from the stroked background.
    showDividers = SHOW_DIVIDER_MIDDLE
    // add divider
    val dividerWidth = b_2.h(context, 1)
    val defColor = "#FFD4D4D4".toColorInt()
    val dividerDrawable = ShapeDrawable().apply {
      intrinsicWidth = dividerWidth
      paint.setColor(defColor)
    }
    this.dividerDrawable = dividerDrawable

    dividerPadding

    // add background
    val backgroundDrawable = GradientDrawable().apply {
      setStroke(dividerWidth, defColor)
      setCornerRadii(floatArrayOf())
      cornerRadius = b_2.h(context, 10).toFloat()
    }
    background = backgroundDrawable
  }

  fun getButtonAt(index: Int): View? {
    return getChildAt(index)
  }

  fun setButtons(menu: List<ButtonSpec>) {
    removeAllViews()
    val padding = b_2.h(context, 4)
    val iconSize = b_2.h(context, 14)
    for (item in menu) {
      val textView = TextView(context)
      textView.text = item.title
      textView.textSize = 12f
      textView.setTextColor(Color.BLACK)
      // setCompoundDrawablesRelative uses the drawable's current bounds, so they are set first;
      // the same icon instance is resized in place.
      item.icon?.setBounds(0, 0, iconSize, iconSize)
      textView.setCompoundDrawablesRelative(item.icon, null, null, null)
      textView.gravity = Gravity.CENTER_VERTICAL
      textView.compoundDrawablePadding = padding

      // Width 0 with weight 1 gives every cell an equal share of the bar.
      val lp = LayoutParams(
        0, LayoutParams.MATCH_PARENT, 1f,
      )

      val frameLayout = FrameLayout(context)
      frameLayout.setBackgroundResource(rippleDrawable)
      frameLayout.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL))

      addView(frameLayout, lp)
    }
  }
}
