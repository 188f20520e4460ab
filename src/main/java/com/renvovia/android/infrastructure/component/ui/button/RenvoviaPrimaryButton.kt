/*
 * Primary action button with a fixed brand background and white centered text. XML attributes can
 * override the text size and the height used in measuring. startCountdown disables the button and
 * reposts itself every second, rewriting the label until zero, when defaultText returns.
 */
package com.renvovia.android.infrastructure.component.ui.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R
import app.device.EnvManager

/**
 * 主要操作按钮
 */
class RenvoviaPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * onMeasure passes this to b_2.h. It defaults to 40 and is replaced by ucc_button_height when
     * that attribute is given. It is a plain property, so a change shows only after a new layout
     * pass.
     */
    var buttonHeight=40

    init {
        // 设置背景样式
        setBackgroundResource(R.drawable.ui_component_button_primary_new_brand)

        // 设置白色字体
        setTextColor(Color.WHITE)

        // 设置首选尺寸
        textSize = 16f

        // 设置文字居中对齐
        gravity = android.view.Gravity.CENTER
        contentDescription = ""

        // 从XML属性读取配置
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RenvoviaPrimaryButton)
            val textSizeValue = typedArray.getInt(R.styleable.RenvoviaPrimaryButton_ucc_text_size, 16)
            setTextSize(textSizeValue.toFloat())
            buttonHeight=typedArray.getInt(R.styleable.RenvoviaPrimaryButton_ucc_button_height, 40)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = b_2.h(context,buttonHeight)
        setMeasuredDimension(width, height)
    }

    /**
     * 开始倒计时按钮  带着时间变化的按钮
     */
    fun startCountdown(seconds: Int, text: String?, defaultText: String?) {
        val context = this.context
        // Ends the chain once the host activity is finishing or destroyed; any other context skips
        // this check.
        if (context is AppCompatActivity) {
            if (context.isFinishing) return
            if (context.isDestroyed) return
        }

        if (seconds > 0) {
            isEnabled = false
            // Each {{...}} placeholder with no inner brace becomes %s. Example: "Resend in {{n}}s"
            // with 3 shows "Resend in 3s", then 2 and 1 a second apart, then defaultText.
            val format = text?.replace(Regex("\\{\\{[^{]*\\}\\}"), "%s")
            this.text = String.format(format ?: "", seconds.toString())

            EnvManager.mainHandler.postDelayed({
                startCountdown(seconds - 1, text, defaultText)
            }, 1000L)
        } else {
            isEnabled = true
            this.text = defaultText
        }
    }

}
