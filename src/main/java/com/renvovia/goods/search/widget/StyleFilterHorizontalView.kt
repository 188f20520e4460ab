package com.renvovia.goods.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import app.context.AppContext
import com.google.firebase.b_2
import com.renvovia.goods.databinding.StyleFilterViewBinding

class StyleFilterHorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    enum class AlignmentType(val gravity: Int, val gapDp: Int) {
        /**
         * The constants are built on first use of AlignmentType and read the application context
         * then, not this view's context.
         */
        CENTER_24DP(Gravity.CENTER, b_2.h(AppContext.getContext(), 24)),
        CENTER_42DP(Gravity.CENTER, b_2.h(AppContext.getContext(), 42)),
        START(Gravity.START, b_2.h(AppContext.getContext(), 24))
    }

    /**
     * Inflated without attaching. The init block adds the root itself, as the single child a
     * HorizontalScrollView allows.
     */
    val binding: StyleFilterViewBinding = StyleFilterViewBinding.inflate(LayoutInflater.from(context), this, false)

    val itemWidth: Int = b_2.h(context, 90)

    val viewPaddingHorizontal = b_2.h(context, 14)
    val viewPaddingVertical = b_2.h(context, 12)

    init {
        addView(binding.root)

        setBackgroundColor(context.getColor(android.R.color.white))
    }

}
