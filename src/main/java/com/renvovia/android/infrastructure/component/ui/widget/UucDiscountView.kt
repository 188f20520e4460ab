/*
 * Builds a single-line discount badge in code: white semi-bold text centred on a rounded solid
 * background. It uses a smaller base size in RTL locales and uniform auto-sizing so the text fits
 * its bounds.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.google.firebase.b_2
import com.renvovia.theme.R
import app.device.EnvManager

class UucDiscountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        textSize = if (EnvManager.isRtl(context)) 9.0f else 10.0f
        maxLines = 1
        // Auto-size between 8 and 10 in steps of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 10, 1, TypedValue.COMPLEX_UNIT_SP)
        } else {
            setAutoSizeTextTypeUniformWithConfiguration(8, 10, 1, TypedValue.COMPLEX_UNIT_SP)
        }
        setTextColor(Color.WHITE)
        setTextAppearance(R.style.thm_text_semi_bold)
        val horizontalPadding = b_2.g(context, 2f)
        val verticalPadding = b_2.g(context, 1f)
        val bottomPadding = b_2.g(context, 1f)
        includeFontPadding = false
        background = GradientDrawable().apply {
            // The corner radius reuses the horizontal padding value, so both scale together.
            cornerRadius = horizontalPadding.toFloat()
            if (EnvManager.isSavana()) {
                // The hex literal is larger than Int range, so Kotlin types it as Long, and toInt
                // keeps its bits as an opaque ARGB color.
                setColor(0xFFFF3E30.toInt())
            } else {
                //黑色
                setColor(Color.BLACK)
            }
        }
        // Forces left-to-right direction even in RTL locales, so the badge text keeps its order.
        textDirection = (View.TEXT_DIRECTION_LTR)
        isElegantTextHeight = true
        gravity = android.view.Gravity.CENTER
        // Relative padding puts the horizontal value on start and end, which swap sides in RTL.
        setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, bottomPadding)
    }

}
