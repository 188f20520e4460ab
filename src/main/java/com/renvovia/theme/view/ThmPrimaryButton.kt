/*
 * Restyles the shared ThmButton look into a high-contrast variant by recoloring the label and
 * arrow and replacing the background right after the parent constructor has built the view. The
 * style is therefore fixed once, at construction.
 */
package com.renvovia.theme.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvovia.theme.R

class ThmPrimaryButton : ThmButton {

    constructor(context: Context) :this(context, null, 0)
    /**
     * XML inflation calls this form. Both shorter constructors pass 0 as defStyleAttr, so the
     * restyling always runs in the full constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val backgroundTint = ContextCompat.getDrawable(context, R.color.thm_contrast_background_color)//按钮背景色
        val textColor = ContextCompat.getColor(context, R.color.thm_contrast_text_color)//文字颜色

        // The !! makes construction throw if the content built by the parent has no tv_text or
        // arrow child.
        val tvText= findViewById<TextView>(R.id.tv_text)!!
        val tvArrow= findViewById<ThmArrow>(R.id.arrow)!!
        tvText.setTextColor(textColor)
        tvArrow.setColor(textColor)
        setBackground(backgroundTint)
    }
}
