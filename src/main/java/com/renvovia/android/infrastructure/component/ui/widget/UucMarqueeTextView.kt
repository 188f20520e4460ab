/*
 * Once startMarquee has been called, draws scrolling text through a MarqueeTextHelper in place of
 * TextView's own drawing. The helper is created lazily the first time it is needed: a float-based
 * animator in RTL and an int-based one otherwise. Every layout, text change, attach and detach is
 * passed on to it.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.device.EnvManager

class UucMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var marquee: MarqueeTextHelper? = null
    var marqueeStarted = false

    /**
     * Builds the helper at most once, and both branches force left-to-right text direction before
     * building it.
     */
    private fun ensureMarquee() {
        if (marquee == null) {
            marquee = if (EnvManager.isRtl(context)) {
                textDirection = View.TEXT_DIRECTION_LTR
                MarqueeFloatAnimator(this)
            } else {
                textDirection = View.TEXT_DIRECTION_LTR
                // Only the int-based helper is seeded here, with the start padding as its offset
                // and the current text as both scroll and source text.
                MarqueeIntAnimator(this).also {
                    it.startOffset = paddingStart
                    it.scrollOffset = paddingStart.toFloat()
                    it.textWidth = it.getTextHeight()
                    it.unitWidth = it.measureTextWidth(text.toString())
                    it.scrollText = text.toString()
                    it.sourceText = text.toString()
                }
            }
        }
    }

    public override fun startMarquee() {
        marqueeStarted = true
        ensureMarquee()
        marquee?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        marquee?.run {
            // Resumes on reattach only if the helper reports it was scrolling.
            if (scrolling) start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        marquee?.stop()
    }

    override fun onDraw(canvas: Canvas) {
        // Empty text falls back to the normal TextView drawing even after the marquee has started.
        if (marqueeStarted && text.isNotEmpty()) {
            ensureMarquee()
            marquee?.draw(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        ensureMarquee()
        marquee?.reset()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        ensureMarquee()
        marquee?.setText(text.toString())
    }
}
