/*
 * Draws banner page indicators as a row of rounded rectangles, with the current page drawn wider
 * and in the selected color. In RTL layouts the order is mirrored. Measuring and drawing use the
 * same widths and spacing from the config, so the row exactly fills the measured width.
 */
package com.renvovia.android.infrastructure.component.ui.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import com.youth.banner.indicator.BaseIndicator
import app.device.EnvManager

/**
 * RTL 安全的 Banner Indicator。
 * RTL 布局下由 isRtl 镜像所有 indicator 的位置。
 */
class UucRtlRectangleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseIndicator(context, attrs) {

    private val rectBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cfg = config
        val count = cfg.indicatorSize
        if (count <= 1) return
        val rtl = EnvManager.isRtl(context)
        var start = 0f
        for (i in 0 until count) {
            // In RTL, slot i shows page count-1-i. With 3 pages and page 0 current, the selected
            // bar is drawn last, at the right end.
            val idx = if (rtl) count - 1 - i else i
            mPaint.color = if (cfg.currentPosition == idx) cfg.selectedColor else cfg.normalColor
            val left = start
            val right = left + (if (cfg.currentPosition == idx) cfg.selectedWidth else cfg.normalWidth)
            rectBounds.set(left, 0f, right, cfg.height.toFloat())
            start += (if (cfg.currentPosition == idx) cfg.selectedWidth else cfg.normalWidth) + cfg.indicatorSpace
            canvas.drawRoundRect(rectBounds, cfg.radius.toFloat(), cfg.radius.toFloat(), mPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val n = config.indicatorSize
        if (n <= 1) return
        // This is the sum of the drawn widths, with one space fewer than bars. Example: 3 bars,
        // space 4, normal 8 and selected 16 give 2*4 + 2*8 + 16 = 40.
        val w = (n - 1) * config.indicatorSpace + (n - 1) * config.normalWidth
        setMeasuredDimension(w + config.selectedWidth, config.height)
    }
}
