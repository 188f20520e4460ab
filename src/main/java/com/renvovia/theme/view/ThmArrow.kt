/*
 * Puts a single arrow image inside a frame and lets code recolour it: the arrow layout is inflated
 * into this frame when the view is built, and setColor reaches the image through the binding kept
 * from that moment.
 */
package com.renvovia.theme.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import com.renvovia.theme.databinding.ThmArrowForwardBinding

/**
 * The forward arrow of the theme buttons; its colour follows the button text.
 */
class ThmArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ThmArrowForwardBinding.inflate(LayoutInflater.from(context), this)

    fun setColor(@ColorInt color: Int) {
        // ColorStateList.valueOf gives one colour for every state, so pressed or disabled states
        // keep the same tint as the normal one.
        ImageViewCompat.setImageTintList(binding.ivArrow, ColorStateList.valueOf(color))
    }
}
