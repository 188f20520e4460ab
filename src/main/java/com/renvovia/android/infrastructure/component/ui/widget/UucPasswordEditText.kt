/*
 * Keeps a number-only text of at most four characters and draws it itself instead of the usual
 * text. onDraw splits the width inside the padding into four equal boxes with gaps between them
 * and centres digit i in box i. After each edit, a text watcher redraws the field and passes the
 * value to the listener from setOnTextChangeListener, along with whether it is four characters
 * long.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * One-time-code input drawn as a row of boxes, one digit in each. Every change tells the listener
 * the value and whether all boxes are filled. Long presses are consumed, so no paste menu opens.
 */
class UucPasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Sets both the length filter and the number of drawn boxes, so the boxes and the
         * "complete" flag always agree.
         */
        private const val CODE_LENGTH = 4
    }

    private var onTextChangeListener: OnValueChangedListener? = null
    private val density = resources.displayMetrics.density
    /**
     * An 8 dp gap between boxes, converted to pixels.
     */
    private val boxGap = 8 * density
    private val boxRect = RectF()
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.LTGRAY
    }
    private val digitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_LENGTH))
        isCursorVisible = false
        background = null
        setOnLongClickListener(ConsumeLongClickListener(0))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Needed because onDraw paints the digits from the current text; without it, the
                // boxes would show stale digits.
                invalidate()
                val value = s?.toString().orEmpty()
                // The length filter stops the text from exceeding four characters, so the flag is
                // true only at exactly four.
                onTextChangeListener?.onValueChanged(value, value.length == CODE_LENGTH)
            }
        })
    }

    fun setOnTextChangeListener(listener: OnValueChangedListener?) {
        onTextChangeListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Example: width 300 px, no padding, density 2 gives a gap of 16 and a box width of (300 -
        // 48) / 4 = 63.
        val boxWidth = (width - paddingLeft - paddingRight - boxGap * (CODE_LENGTH - 1)) / CODE_LENGTH
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        digitPaint.color = currentTextColor
        digitPaint.textSize = textSize
        val value = text?.toString().orEmpty()
        // The baseline that centres a digit vertically in its box.
        val baseline = (top + bottom) / 2 - (digitPaint.descent() + digitPaint.ascent()) / 2
        for (i in 0 until CODE_LENGTH) {
            // Box i starts after i boxes and i gaps; in the example above, box 2 starts at 2 × (63
            // + 16) = 158.
            val left = paddingLeft + i * (boxWidth + boxGap)
            boxRect.set(left, top, left + boxWidth, bottom)
            canvas.drawRoundRect(boxRect, 4 * density, 4 * density, boxPaint)
            if (i < value.length) {
                // Draws only character i; boxes past the typed length stay empty.
                canvas.drawText(value, i, i + 1, boxRect.centerX(), baseline, digitPaint)
            }
        }
    }
}
