/*
 * Lays out a RenvoviaSecondaryButton and a RenvoviaPrimaryButton side by side in a horizontal
 * LinearLayout, each taking half of the free width. Text size and height come from the
 * RenvoviaTwoButton styleable, with defaults of 12 and 42, and are pushed into both the
 * LayoutParams and each child. The setters send left calls to the secondary button and right calls
 * to the primary one.
 */
package com.renvovia.android.infrastructure.component.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R

class RenvoviaTwoButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Both buttons are lazy, but init reads them, so each one is created during construction and
     * added before the constructor returns.
     */
    val secondaryButton: RenvoviaSecondaryButton by lazy {
        RenvoviaSecondaryButton(context)
    }

    val primaryButton: RenvoviaPrimaryButton by lazy {
        RenvoviaPrimaryButton(context)
    }

    init {
        orientation = HORIZONTAL

        // 默认值
        val defaultTextSize = 12
        val defaultButtonHeight = 42

        // 解析自定义属性
        var textSize = defaultTextSize.toFloat()
        var buttonHeight = defaultButtonHeight

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RenvoviaTwoButton)
            // 默认文字大小为 12sp
            val defaultTextSize = 12
            textSize = typedArray.getInt(
                R.styleable.RenvoviaTwoButton_ucc_two_text_size, defaultTextSize
            ).toFloat()

            buttonHeight = typedArray.getInt(
                R.styleable.RenvoviaTwoButton_ucc_two_button_height,
                defaultButtonHeight
            )
            typedArray.recycle()
        }

        // 设置左侧按钮
        val leftParams = LayoutParams(
            0, b_2.h(context, buttonHeight) // 按钮宽度由权重决定，高度默认 42dp
        ).apply {
            marginEnd = b_2.h(context, 8)
            // Width 0 with weight 1 on both children splits the width left after margins equally:
            // a 320px row with 16px of margins in total gives each button 152px.
            weight = 1.0f
        }
        addView(secondaryButton, leftParams)
        // The row's LayoutParams height and the child's own buttonHeight get the same value, so
        // the two stay consistent.
        secondaryButton.buttonHeight = buttonHeight
        secondaryButton.setTextSize(textSize)

        // 设置右侧按钮
        val rightParams = LayoutParams(
            0, b_2.h(context, buttonHeight) // 按钮宽度由权重决定，高度默认 42dp
        ).apply {
            // The gap between the buttons is this marginStart plus the left button's marginEnd.
            marginStart = b_2.h(context, 8)
            weight = 1.0f
        }
        addView(primaryButton, rightParams)
        primaryButton.buttonHeight = buttonHeight
        primaryButton.setTextSize(textSize)
    }

    /**
     * 设置左侧按钮点击事件。
     */
    fun setLeftButtonClickListener(listener: View.OnClickListener) {
        secondaryButton.setOnClickListener(listener)
    }

    /**
     * 设置右侧按钮点击事件。
     */
    fun setRightButtonClickListener(listener: View.OnClickListener) {
        primaryButton.setOnClickListener(listener)
    }

    /**
     * 动态设置左侧按钮文字。
     */
    fun setLeftButtonText(text: CharSequence) {
        secondaryButton.text = text
    }

    /**
     * 动态设置右侧按钮文字。
     */
    fun setRightButtonText(text: CharSequence) {
        primaryButton.text = text
    }

    fun setLeftButtonEnabled(enabled: Boolean) {
        secondaryButton.isEnabled = enabled
    }

    fun setRightButtonEnabled(enabled: Boolean) {
        primaryButton.isEnabled = enabled
    }
}
