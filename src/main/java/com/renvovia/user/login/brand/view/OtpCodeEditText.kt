/*
 * Draws a code entry of four boxes over a number-only EditText whose own text is transparent and
 * whose cursor is hidden, so only the boxes and digits painted in onDraw show. The length filter
 * caps input at CODE_LENGTH, and the watcher reports each change with a completeness flag.
 * isErrorState is read at draw time, so a change to it shows on the next draw.
 */
package com.renvovia.user.login.brand.view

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
import com.renvovia.android.infrastructure.component.ui.widget.OnValueChangedListener

/**
 * Code input drawn as [CODE_LENGTH] square boxes (each as wide as the view is high) with
 * [setItemMargin] between them; the listener hears every change and whether the code is complete.
 * [isErrorState] draws the boxes in red.
 */
class OtpCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    var isErrorState = false

    private var itemMargin = 0f
    private var listener: OnValueChangedListener? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // A stroke of 2dp converted to pixels; at density 3 it is 6px.
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val codePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val box = RectF()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_LENGTH))
        isCursorVisible = false
        background = null
        setTextColor(Color.TRANSPARENT)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // For example, "12" reports false and "1234" true; the filter keeps longer text
                // out.
                listener?.onValueChanged(code, code.length == CODE_LENGTH)
            }
        })
    }

    fun setItemMargin(margin: Float) {
        itemMargin = margin
        invalidate()
    }

    fun setOnTextChangeListener(listener: OnValueChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val size = height.toFloat()
        val code = text?.toString().orEmpty()
        boxPaint.color = if (isErrorState) Color.RED else Color.BLACK
        codePaint.color = Color.BLACK
        codePaint.textSize = size / 2
        for (i in 0 until CODE_LENGTH) {
            // Box i starts after i boxes and i margins. With height 40 and margin 8, box 2 starts
            // at the left padding plus 96.
            val left = paddingLeft + i * (size + itemMargin)
            box.set(left, 0f, left + size, size)
            // Inset by half the stroke so the whole border stays inside the square.
            box.inset(boxPaint.strokeWidth / 2, boxPaint.strokeWidth / 2)
            canvas.drawRect(box, boxPaint)
            if (i < code.length) {
                // Subtracting half of descent plus ascent from the centre puts the glyph's middle
                // on the box's middle.
                canvas.drawText(code[i].toString(), box.centerX(), box.centerY() - (codePaint.descent() + codePaint.ascent()) / 2, codePaint)
            }
        }
    }

    companion object {
        const val CODE_LENGTH = 4
    }
}
