/*
 * Deprecated button that forces a highlight background, white 16sp text and a fixed height.
 */
package com.renvovia.android.infrastructure.component.ui.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R

/**
 * 强调按钮组件
 *
 * @deprecated 新品牌升级样式中已经没有这个类型的按钮
 */
@Deprecated("新品牌升级样式中已经没有这个类型的按钮")
class RenvoviaHighlightButton : AppCompatButton {

    constructor(context: Context) : super(context) {
        applyHighlightStyle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyHighlightStyle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyHighlightStyle()
    }

    /**
     * Each constructor calls this after super, so these values replace any background, color or
     * size set in XML. It is public, so code can also reapply the style later.
     */
    fun applyHighlightStyle() {
        // 设置特殊背景样式
        setBackgroundResource(R.drawable.ui_component_button_highlight)

        // 设置白色字体
        setTextColor(Color.WHITE)

        // 设置首选尺寸
        textSize = 16f
        contentDescription = ""
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // The height comes from b_2.h with 40, and heightMeasureSpec is ignored; the width stays
        // as the super class measured it.
        val height = b_2.h(context, 40)
        setMeasuredDimension(width, height)
    }

}
