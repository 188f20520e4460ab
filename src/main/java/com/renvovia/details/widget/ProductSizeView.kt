/*
 * Lays out a vertical strip that inflates DetailsProductSizeViewBinding into itself, centres its
 * content vertically, pads start and end by a value from b_2.g(context, 16f) and paints a light
 * grey background. The binding, sizes and sizeAdapter are public; sizes and sizeAdapter start null
 * and are not set here.
 */
package com.renvovia.details.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.firebase.b_2
import com.renvovia.details.databinding.DetailsProductSizeViewBinding
import com.renvovia.details.upgrade.adapter.SizeRightAdapter

class ProductSizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: DetailsProductSizeViewBinding
    var sizes: List<*>? = null
    var sizeAdapter: SizeRightAdapter? = null

    init {
        orientation = VERTICAL
        binding = DetailsProductSizeViewBinding.inflate(LayoutInflater.from(context), this)

        gravity = Gravity.CENTER_VERTICAL
        val padding16 = b_2.g(context, 16f)
        // Relative padding puts the gap on the start and end sides, so it mirrors in right-to-left
        // layouts, and top and bottom stay zero.
        setPaddingRelative(padding16, 0, padding16, 0)

        setBackgroundColor(Color.parseColor("#E5E5E5"))
    }
}
