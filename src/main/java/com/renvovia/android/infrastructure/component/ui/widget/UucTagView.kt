/*
 * A single-line tag label that ellipsizes at the end. It has a fixed style and text color and a
 * rounded, filled pink background. Text size is 10 when EnvManager.isSavana() is true and 8
 * otherwise. setTagBackground swaps in a new rounded background with the given color.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.b_2
import com.renvovia.theme.R
import app.device.EnvManager

class UucTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextSize(if (EnvManager.isSavana()) 10F else 8F)
        setMaxLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
        setGravity(Gravity.CENTER_VERTICAL)
        setTextAppearance(R.style.thm_text_medium)
        // Set after setTextAppearance, so this color overrides any color the style defines.
        setTextColor(Color.parseColor("#69113D"))
        // Only horizontal padding is applied; top and bottom are 0.
        b_2.g(context, 4.0F).let { padding ->
            setPaddingRelative(padding, 0, padding, 0)
        }
        isElegantTextHeight = true
        background = GradientDrawable().apply {
            cornerRadius = b_2.g(context, 2.0F).toFloat()
            setColor(Color.parseColor("#FFB2AC"))
        }
    }

    fun setTagBackground(colorString: String) {
        // If parseColor rejects the string, the exception is swallowed and the previous background
        // stays.
        runCatching {
            background = GradientDrawable().apply {
                cornerRadius = b_2.g(context, 2.0F).toFloat()
                setColor(Color.parseColor(colorString))
            }
        }
    }
}
