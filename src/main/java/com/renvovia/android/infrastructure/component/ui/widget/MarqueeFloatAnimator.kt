/*
 * Scrolls one line of text across a marquee text view by drawing it at an animated horizontal
 * offset. reset() finds the baseline and the starting offset after layout. start() builds a
 * repeated copy of the text and runs a linear ValueAnimator. draw() paints the current text so
 * that it ends at scrollOffset. The inherited scrolling flag remembers a start request made before
 * layout, and reset() replays it.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.animation.LinearInterpolator
import app.ui.animation.AnimatorDispatcher

class MarqueeFloatAnimator(textView: UucMarqueeTextView) : MarqueeTextHelper(textView) {

    private var sourceText: String? = null
    private var layoutReady = false

    private var textWidth = 0f
    private var unitWidth = 0

    var scrollOffset = textView.paddingStart.toFloat()
    var startX = scrollOffset
    private var baseLineY = 0f
    var scrollAnimator: ValueAnimator? = null
    private var displayText: String? = textView.text.toString()
    private var totalWidth = unitWidth

    override fun stop() {
        scrollAnimator?.takeIf { it.isRunning }?.cancel()
        scrollAnimator?.removeAllListeners()
        scrollAnimator?.removeAllUpdateListeners()
    }

    override fun reset() {
        textWidth = getTextHeight()
        val viewHeight = textView.height - textView.paddingTop - textView.paddingBottom
        // Centers the line vertically, for example viewHeight 100, textWidth 40, descent 8 and
        // paddingTop 0 give 30 + 40 − 8 = 62.
        baseLineY = (viewHeight - textWidth) / 2 + textWidth -
                textView.paint.fontMetrics.descent + textView.paddingTop
        scrollOffset = textView.measuredWidth.toFloat() - textView.paddingStart
        startX = scrollOffset
        layoutReady = true
        textView.invalidate()

        if (scrolling) {
            start()
        }
    }

    override fun setText(text: String) {
        sourceText = text
        // Drops any repeated copies, so only the plain text is drawn until start() runs again.
        // stop() leaves scrolling set.
        displayText = text
        unitWidth = measureTextWidth(text)
        totalWidth = unitWidth
        stop()
        textView.invalidate()
    }

    init {
        textWidth = getTextHeight()
        sourceText = textView.text.toString()
        displayText = textView.text.toString()
        unitWidth = measureTextWidth(
            sourceText ?: ""
        )
        totalWidth = unitWidth
    }

    override fun draw(canvas: Canvas) {
        // Subtracting totalWidth puts the right end of the text at scrollOffset.
        canvas.drawText(displayText!!, scrollOffset - totalWidth, baseLineY, textView.paint)
    }

    override fun start() {
        // This is set before the guards, so a later reset() can retry the start.
        scrolling = true
        if (!layoutReady) {
            return
        }

        if (textView.width <= 0 || unitWidth <= 0) {
            return
        }

        val viewWidth =
            textView.width - textView.paddingStart - textView.paddingEnd
        // Uses integer division, so viewWidth 300 and unitWidth 100 give 300 / 100 + 3 = 6
        // appended copies.
        val repeatS = viewWidth / unitWidth + 3

        val unitSpace = "\t\t\t\t\t"
        var unitWithSpaceText = unitSpace + sourceText
        val unitWithSpaceWidth = measureTextWidth(unitWithSpaceText)

        displayText = sourceText
        repeat(repeatS) {
            displayText += unitWithSpaceText
        }
        totalWidth = measureTextWidth(displayText!!)

        scrollAnimator = ValueAnimator.ofFloat(
            startX,
            startX + repeatS * (unitWithSpaceWidth.toFloat() - textView.paddingStart)
        )
        scrollAnimator?.apply {
            startDelay = 300
            // The duration in milliseconds grows with the scrolled distance. For example, repeatS
            // 6, unitWithSpaceWidth 140, unitWidth 100 and viewWidth 300 give (840 + 100 + 300) ×
            // 3 = 3720.
            duration = ((repeatS * unitWithSpaceWidth + unitWidth + viewWidth) * 3.0f).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener(AnimatorUpdateHandler(this@MarqueeFloatAnimator, unitWithSpaceWidth, 1))
            addListener(AnimatorDispatcher(this@MarqueeFloatAnimator, 7))
            start()
        }
    }

    override fun pause() {
        scrolling = false
        scrollAnimator?.cancel()
    }

}
