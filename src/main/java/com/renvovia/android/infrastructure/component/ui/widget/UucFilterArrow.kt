/*
 * Shows an up arrow while the view is selected and a down arrow otherwise, by giving the image
 * view a state list drawable.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.renvovia.android.infrastructure.component.ui.R
import androidx.core.content.ContextCompat as ColorCompat

class UucFilterArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    init {
        setImageDrawable(
            StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_selected),
                    ColorCompat.getDrawable(context, R.drawable.ui_component_arrow_filter_up)
                )
                // The empty state set matches every state, so it must be added after the selected
                // entry to act only as the fallback.
                addState(
                    intArrayOf(), ColorCompat.getDrawable(context, R.drawable.ui_component_arrow_filter_down)
                )
            }
        )
    }
}
