/*
 * Scrolls text in a marquee text view by drawing it from a left offset that an integer animator
 * moves toward negative values. setText() stores the text and resets the offset. reset() fixes the
 * baseline after layout, and start() appends repeated copies and runs a linear ValueAnimator. A
 * start request made before layout stays in scrolling until reset() replays it.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.animation.LinearInterpolator
import app.ui.animation.AnimatorDispatcher

class MarqueeIntAnimator(textView: UucMarqueeTextView) : MarqueeTextHelper(textView) {

    var sourceText: String? = null
    private var layoutReady = false

    var textWidth = 0f
    var unitWidth = 0
    var startOffset = 0

    /**
     * 当前起始位置
     */
    var scrollOffset = 0f

    private var baseLineY = 0f
    var scrollAnimator: ValueAnimator? = null
    var scrollText: String? = null

    override fun stop() {
        scrollAnimator?.takeIf { it.isRunning }?.cancel()
        scrollAnimator?.removeAllListeners()
        scrollAnimator?.removeAllUpdateListeners()
    }

    override fun reset() {
        textWidth = getTextHeight()
        val viewHeight = textView.height - textView.paddingTop - textView.paddingBottom
        baseLineY = (viewHeight - textWidth) / 2 + textWidth -
                textView.paint.fontMetrics.descent + textView.paddingTop
        layoutReady = true
        textView.invalidate()
        if (scrolling) {
            start()
        }
    }

    override fun setText(text: String) {
        scrollText = text
        sourceText = text
        // unitWidth stays 0 until this line runs, so start() returns early before the first
        // setText().
        unitWidth = measureTextWidth(scrollText!!)

        stop()
        scrollOffset = textView.paddingStart.toFloat()
        textView.invalidate()
    }

    override fun draw(canvas: Canvas) {
        // scrollOffset is the left x of the text, whereas the float variant puts the right end of
        // the text there.
        canvas.drawText(scrollText!!, scrollOffset, baseLineY, textView.paint)
    }

    override fun start() {
        scrolling = true

        if (!layoutReady || unitWidth <= 0) {
            return
        }

        val viewWidth =
            textView.width - textView.paddingStart - textView.paddingEnd
        // Uses integer division, so viewWidth 300 and unitWidth 100 give 6 appended copies.
        val repeatS = viewWidth / unitWidth + 3

        val unitSpace = "\t\t\t\t\t"
        var unitWithSpaceText = unitSpace + textView.text
        val unitWithSpaceWidth = measureTextWidth(unitWithSpaceText)

        scrollText = sourceText
        repeat(repeatS) {
            scrollText += unitWithSpaceText
        }

        scrollAnimator = ValueAnimator.ofInt(
            textView.paddingStart,
            (measureTextWidth(unitSpace) + unitWidth - textView.paddingStart) * -repeatS
        )
        scrollAnimator?.apply {
            startDelay = 300
            duration =
                ((repeatS * unitWithSpaceWidth + unitWidth + viewWidth) * 3.0f).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener(AnimatorUpdateHandler(this@MarqueeIntAnimator, unitWithSpaceWidth, 0))
            addListener(AnimatorDispatcher(this@MarqueeIntAnimator, 6))
            start()
        }
    }


    override fun pause() {
        // Clearing scrolling keeps reset() from restarting the animation.
        scrolling = false
        scrollAnimator?.cancel()
    }

}
