/*
 * Base class for marquee strategies bound to one UucMarqueeTextView. Subclasses implement start,
 * pause, stop, reset, setText and draw. They share the scrolling flag that update handlers check,
 * and they measure text with the view's own paint.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.graphics.Canvas

abstract class MarqueeTextHelper(val textView: UucMarqueeTextView) {
    var scrolling: Boolean = false

    // 开始滚动
    abstract fun start()

    // 暂停滚动
    abstract fun pause()

    // 停止滚动
    abstract fun stop()

    // 重置
    abstract fun reset()

    // 设置显示的文本
    abstract fun setText(text: String)

    // 绘制文本，子类需要实现该方法
    abstract fun draw(canvas: Canvas)

    /**
     * Forces the view into single-line mode on construction.
     */
    init {
        textView.isSingleLine = true
    }

    fun getTextHeight(): Float {
        val fontMetrics = textView.paint.getFontMetrics()
        // Ascent is negative, so negating it gives the full line height. For example, ascent -20
        // and descent 5 give 25.
        return -fontMetrics.ascent + fontMetrics.descent
    }

    fun measureTextWidth(text: String): Int {
        return textView.paint.measureText(text).toInt()
    }
}
