/*
 * Restyles the shared ThmButton look into a secondary variant: a white block with a black border
 * and primary-colored label and arrow, applied right after the parent constructor builds the view.
 */
package com.renvovia.theme.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvovia.theme.R

class ThmSecondaryButton : ThmButton {

    constructor(context: Context) :this(context,null,0)
    /**
     * Each shorter constructor forwards with defStyleAttr 0, so XML inflation still reaches the
     * full constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val backgroundTint = ContextCompat.getDrawable(context, R.drawable.thm_white_block_with_black_border)//按钮背景色
        val textColor = ContextCompat.getColor(context, R.color.thm_primary_text_color)//文字颜色

        // Construction throws through !! if the parent's content lacks a tv_text or arrow child.
        val tvText= findViewById<TextView>(R.id.tv_text)!!
        val tvArrow= findViewById<ThmArrow>(R.id.arrow)!!
        tvText.setTextColor(textColor)
        tvArrow.setColor(textColor)

        setBackground(backgroundTint)
    }
}
