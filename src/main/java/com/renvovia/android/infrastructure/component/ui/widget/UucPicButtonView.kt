package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * A button over the goods images: an icon with a text beside it that can be shown and collapsed
 * (the text starts hidden).
 */
class UucPicButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val iconView = ImageView(context)
    val textView = TextView(context)

    /** Set once the text has been animated away. */
    var isCollapsed = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        textView.setSingleLine()
        textView.textSize = 12f
        textView.visibility = GONE
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bindData(icon: String?, text: String?) {
        textView.text = text
        if (icon.isNullOrEmpty()) {
            iconView.setImageDrawable(null)
        } else {
            Glide.with(iconView).load(icon).into(iconView)
        }
    }
}
