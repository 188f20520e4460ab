/*
 * Styles a MaterialButton from theme attributes in init: background, text color, icon at the text
 * start, and centered 16sp text. XML attributes from the RenvoviaPrimaryButton styleable can then
 * override the text size and buttonHeight. The resolved background id and color are kept in fields
 * so that applyStyle can reapply them. onMeasure keeps the measured width but replaces the height
 * with b_2.h(context, buttonHeight), whatever the parent asks for.
 */
package com.renvovia.android.infrastructure.component.ui.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.google.android.material.button.MaterialButton
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R

class RenvoviaTransPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * 按钮的高度（单位：dp），默认 40
     */
    var buttonHeight: Int = 40

    // 动态样式资源 ID
    private var backgroundResId = 0
    private var textColor = 0

    /**
     * Tint is cleared first so the MaterialButton tint does not recolor the theme background set
     * below.
     */
    init {
        // 解除 Material 组件的 Tint，确保我们的动态背景生效
        backgroundTintList = null

        // let on the nullable attrs always runs, so buttons created in code get the theme styling
        // too.
        attrs.let {
            // **动态获取主题属性**
            val typedValue = TypedValue()
            context.theme.resolveAttribute(
                com.renvovia.theme.R.attr.thm_trans_button_background,
                typedValue,
                true
            )
            backgroundResId = typedValue.resourceId

            // 应用背景
            setBackgroundResource(backgroundResId)

            // **设置图标位于文字起始侧**
            iconGravity = ICON_GRAVITY_TEXT_START
            iconPadding = b_2.h(context, 6)

            // 动态获取文字颜色
            val textColorAttr = TypedValue()
            context.theme.resolveAttribute(
                com.renvovia.theme.R.attr.thm_trans_button_text_color,
                textColorAttr,
                true
            )
            // The text color attribute must point at a color resource, because a resource id of 0
            // makes getColor throw.
            textColor = resources.getColor(
                textColorAttr.resourceId
            )
            // 应用文字颜色
            setTextColor(textColor)

            // **设置默认文字大小**
            textSize = 16f

            // 设置文字居中
            gravity = Gravity.CENTER

            setContentDescription("")
        }

        // This block is reached only when attrs is non-null, and a text size read here replaces
        // the 16sp set above.
        attrs?.let {
            // 获取自定义属性
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.RenvoviaPrimaryButton)
            // 默认文字大小为 16sp
            val defaultTextSize = 16
            val textSize = typedArray.getInt(
                R.styleable.RenvoviaPrimaryButton_ucc_text_size,
                defaultTextSize
            )
            setTextSize(textSize.toFloat())

            // 默认按钮高度为 40dp
            val defaultButtonHeight = 40
            buttonHeight = typedArray.getInt(
                R.styleable.RenvoviaPrimaryButton_ucc_button_height,
                defaultButtonHeight
            )
            typedArray.recycle()
        }
    }

    fun applyStyle() {
        // A zero field means nothing was stored, so that step is skipped; a resolved color whose
        // value is 0 is skipped as well.
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId)
        }
        if (textColor != 0) {
            setTextColor(textColor)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 按钮的高度固定为 buttonHeight（默认 40dp）
        setMeasuredDimension(measuredWidth, b_2.h(context, buttonHeight))
    }
}
