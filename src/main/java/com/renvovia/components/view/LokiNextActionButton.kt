/*
 * Horizontal row that centres its children vertically, with a minimum height and equal start and
 * end padding taken from b_2.h for 30 and 10.
 */
package com.renvovia.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.google.firebase.b_2

class LokiNextActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = b_2.h(context, 30)
        setPaddingRelative(b_2.h(context, 10), 0, b_2.h(context, 10), 0)
    }
}
