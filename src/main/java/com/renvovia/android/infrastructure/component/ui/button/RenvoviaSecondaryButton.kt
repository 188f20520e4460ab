/*
 * Secondary action button with black text that turns grey when disabled, and a background with or
 * without a border. XML attributes set the text size, the height and the border choice. Without
 * attributes it uses the bordered background and the defaults. The height is measured through
 * b_2.h with buttonHeight, the width by the super class.
 */
package com.renvovia.android.infrastructure.component.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.toColorInt
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R

/**
 * 辅助操作按钮（Secondary Buttons）
 */
class RenvoviaSecondaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Defaults to 40 and is replaced by ucc_second_button_height when attributes are given.
     */
    var buttonHeight=40

    init {
        setTextColor(Color.BLACK)

        // ColorStateList takes the first state set that matches. The disabled set therefore comes
        // first, and the empty set, which matches any state, goes last as the fallback.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled), // disabled 状态
            intArrayOf() // 默认状态
        )
        val colors = intArrayOf(
            "#8B8B8B".toColorInt(), // disabled 状态的文字颜色
            Color.BLACK // 默认状态的文字颜色
        )
        val textColor = ColorStateList(states, colors)
        setTextColor(textColor)

        // 设置首选尺寸
        textSize = 16f

        // 设置文字居中对齐
        gravity = android.view.Gravity.CENTER
        contentDescription = ""

        // 从XML属性读取配置
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RenvoviaSecondaryButton)
            val textSizeValue = typedArray.getInt(R.styleable.RenvoviaSecondaryButton_ucc_secondary_text_size, 16)
            setTextSize(textSizeValue.toFloat())
            buttonHeight=typedArray.getInt(R.styleable.RenvoviaSecondaryButton_ucc_second_button_height, 40)
            // The border flag defaults to true, so leaving out the attribute keeps the bordered
            // background.
            val hasBorder = typedArray.getBoolean(R.styleable.RenvoviaSecondaryButton_ucc_second_button_border, true)
            val backgroundRes=if (hasBorder){
                R.drawable.ui_component_button_secondary_new_brand
            }else{
                R.drawable.ui_component_button_secondary_new_brand_without_border
            }
            setBackgroundResource(backgroundRes)
            // Recycle only after every read, since the array cannot be used afterwards.
            typedArray.recycle()
        } else {
            setBackgroundResource(R.drawable.ui_component_button_secondary_new_brand)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = b_2.h(context,buttonHeight)
        setMeasuredDimension(width, height)
    }

}
