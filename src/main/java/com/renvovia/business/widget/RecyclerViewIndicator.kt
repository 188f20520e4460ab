/*
 * Draws a horizontal bar: a full-size background rectangle with an indicator rectangle over it,
 * anchored at the left edge. ratio sets the indicator's width at progress 0 and progress stretches
 * its right edge; each setter redraws. Colors come from XML attributes or from the two setters.
 */
package com.renvovia.business.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renvovia.business.R

class RecyclerViewIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0,
) : View(context, attrs, def) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgRect = RectF()
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRect = RectF()

    // 占据 View 容器的比率，0 ~ 1.0
    var ratio = 0.5F
        set(value) {
            field = value
            invalidate()
        }
    var progress = 0F
        set(value) {
            field = value
            invalidate()
        }

    public fun setBgColor(color: Int) {
        bgPaint.color = color
        invalidate()
    }

    public fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    init {
        var bgColor = Color.parseColor("#D4D4D4")
        var indicatorColor = Color.parseColor("#000000")

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewIndicator)
        bgColor = typedArray.getColor(R.styleable.RecyclerViewIndicator_iBackgroundColor, bgColor)
        indicatorColor = typedArray.getColor(R.styleable.RecyclerViewIndicator_indicatorColor, indicatorColor)
        typedArray.recycle()

        bgPaint.color = bgColor
        bgPaint.style = Paint.Style.FILL
        indicatorPaint.color = indicatorColor
        indicatorPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(bgRect, bgPaint)

        // Neither value is clamped. With width 200, ratio 0.5 and progress 0.5, offset is 0.5 ×
        // 200 × 0.5 = 50 and right is 100 + 50 = 150, reaching 200 at progress 1.
        val offset = (1F - ratio) * viewWidth * progress
        // left is always bgRect.left, which is 0, so the indicator grows to the right rather than
        // sliding.
        val left = bgRect.left
        val right = viewWidth * ratio + (offset + left)
        indicatorRect.set(left, bgRect.top, right, bgRect.bottom)

        canvas.drawRect(indicatorRect, indicatorPaint)
    }


    /**
     * Stays 0 until the first size change, so until then both rectangles are empty and nothing
     * visible is drawn.
     */
    private var viewWidth = 0
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        bgRect.set(0F, 0F, w * 1F, h * 1F)
    }
}
