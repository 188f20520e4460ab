/*
 * Builds a filter chip in code as a horizontal row of an optional icon, a single-line title and an
 * arrow. Two separate states are kept: the view's selected state, which picks between the normal
 * and selected icon and label and bolds the title, and the arrow's own selected state, which
 * setExpanded uses to mean expanded. setSelected keeps the expanded state across a selection
 * change, and both paths end in updateArrowColor so the arrow tint follows the current label's
 * font color. The icon and label fields are read only when these methods run, so they must be set
 * before toggling selection.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.d_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.UucFilterArrow
import com.renvovia.business.body.common.LabelCommonBody
import com.renvovia.business.body.common.MediaCommonBody
import app.image2.MultiDelegate

class UucFilterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val iconView: ImageView
    val titleView: TextView
    val arrowView: UucFilterArrow
    private val iconSize: Int
    val arrowSize: Int
    val borderWidth: Int

    var normalIcon: MediaCommonBody? = null
    var selectedIcon: MediaCommonBody? = null

    var normalLabel: LabelCommonBody? = null
    var selectedLabel: LabelCommonBody? = null

    init {
        val padding: Int = b_2.h(context, 6)
        val verticalPadding: Int = b_2.h(context, 0)
        // Horizontal padding goes on both ends and the vertical padding comes from b_2.h with 0;
        // clipToPadding false lets children draw into the padding area.
        setPaddingRelative(padding, verticalPadding, padding, verticalPadding)
        clipToPadding = false
        gravity = Gravity.CENTER_VERTICAL

        iconView = ImageView(context)
        iconSize = b_2.h(context, 8)
        // Height is fixed at iconSize while the width stays wrap_content until setSelected sizes
        // it from the icon's aspect ratio; half the padding separates it from the title.
        iconView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, iconSize).apply {
            marginEnd = padding / 2
        }
        addView(iconView)

        titleView = TextView(context).apply {
            textSize = 12f
            setTextColor(Color.BLACK)
            includeFontPadding = false
            isElegantTextHeight = true
            // Capped width, one line and an end ellipsis, so a long title is cut off with "…"
            // instead of wrapping.
            maxWidth = b_2.h(context, 104)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        titleView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(titleView)

        arrowView = UucFilterArrow(context, null).apply {
            // The arrow is a square of iconSize, not arrowSize, with half the padding before it.
            layoutParams = LayoutParams(iconSize, iconSize).apply {
                marginStart = padding / 2
            }
        }
        addView(arrowView)

        arrowSize = b_2.h(context, 10)

        borderWidth = b_2.h(context, 1)
    }

    fun updateArrowColor() {
        // No tint is applied while the arrow is hidden, so showing it later needs another call.
        if (arrowView.visibility == VISIBLE) {
            val fontColor: String? = (if (isSelected) selectedLabel else normalLabel)?.fontColor
            // A fontColor passing the d_2.m check against "#" plus 6 or 8 hex digits is parsed, so
            // #80FF0000 keeps its alpha; anything else, null included, falls back to white when
            // selected and black otherwise. SRC_IN keeps the arrow's shape and replaces its color.
            arrowView.setColorFilter(
                if (fontColor != null && d_2.m(fontColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"))
                    Color.parseColor(fontColor)
                else if (isSelected)
                    Color.WHITE
                else
                    Color.BLACK,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun setExpanded(expand: Boolean) {
        // The arrow's selected flag stands for expanded, separate from this view's own selection.
        arrowView.isSelected = expand
        updateArrowColor()
    }

    override fun setSelected(selected: Boolean) {
        // ViewGroup.setSelected passes the new value down to every child, which would overwrite
        // the arrow's expanded flag, so it is saved here and restored right after the super call.
        val expanded = arrowView.isSelected
        super.setSelected(selected)
        arrowView.setSelected(expanded)
        titleView.isSelected = selected
        if (selected) {
            titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // Read after super.setSelected, so isSelected already holds the new value.
        val icon: MediaCommonBody? = if (isSelected) selectedIcon else normalIcon
        // With no icon for this state the icon is hidden and takes no space, and its earlier size
        // is left as it was.
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        if (icon != null) {
            MultiDelegate.getInstance().loadImageInto(iconView, icon.url)
            // Example: a 40x20 icon with iconSize 24 gets a width of 48. Integer division applies,
            // and a zero icon.height leaves the width wrapping the content.
            iconView.layoutParams = (iconView.layoutParams as LayoutParams).apply {
                width = if (icon.height != 0) icon.width * iconSize / icon.height else LayoutParams.WRAP_CONTENT
                height = iconSize
            }
        }

        // Re-tints for the new state, since the label now in use may have a different font color.
        updateArrowColor()
    }

    fun setText(text: String) {
        titleView.text = text
    }
}
