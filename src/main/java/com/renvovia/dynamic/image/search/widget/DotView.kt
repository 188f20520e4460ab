package com.renvovia.dynamic.image.search.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import app.ui.animation.AnimatorDispatcher

/**
 * A round white dot marking a detected object; its alpha fades from [maxAlpha] to 0 and the
 * animation restarts from its end callback, so the dot keeps pulsing while attached.
 */
class DotView(context: Context) : View(context) {
    val maxAlpha: Int = 255
    var dotAlpha: Int = maxAlpha

    private val size = (20 * resources.displayMetrics.density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val animator = ValueAnimator.ofInt(maxAlpha, 0).apply {
        duration = 1000L
        addUpdateListener {
            dotAlpha = it.animatedValue as Int
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(size, size)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added on each attach, as onDetachedFromWindow removes it.
        animator.addListener(AnimatorDispatcher(this, 11))
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.removeAllListeners()
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        paint.alpha = dotAlpha
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
    }
}
