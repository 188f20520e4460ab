/*
 * Tertiary action button with a fixed background and white centered 16sp text; it reads no XML
 * attributes. Its height comes from b_2.h with buttonHeight, and its width from the super class
 * measure.
 */
package com.renvovia.android.infrastructure.component.ui.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R

/**
 * 次要操作按钮（Tertiary Buttons）
 */
class RenvoviaTertiaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * No attribute is read for this, so it stays 40 unless code sets it before measuring.
     */
    var buttonHeight=40

    init {
        // 设置背景样式
        setBackgroundResource(R.drawable.ui_component_button_tertiary_new_brand)

        // 设置白色字体
        setTextColor(Color.WHITE)

        // 设置首选尺寸
        textSize = 16f

        // 设置文字居中对齐
        gravity = android.view.Gravity.CENTER

        contentDescription = ""
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = b_2.h(context,buttonHeight)
        setMeasuredDimension(width, height)
    }

}
