/*
 * Keeps an image span centred on its line of text. getSize widens the line metrics when the image
 * is taller than the font, and draw shifts the drawable to the text's vertical midpoint.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Custom ImageSpan to vertically center an image with the text.
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val b = drawable
        val fm: Paint.FontMetricsInt = paint.fontMetricsInt
        
        // Calculate the vertical center of the text
        val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
        
        // Example: baseline y 100, ascent -40 and descent 10 give a text midpoint of 85, so a
        // drawable with bounds.bottom 30 is drawn from 70 to 100. save and restore keep the
        // translation out of later drawing.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val d: Drawable = drawable
        val rect: Rect = d.bounds
        if (fm != null) {
            fm.apply {
                val pmi = paint.fontMetricsInt
                val fontHeight = pmi.descent - pmi.ascent
                val drHeight = rect.bottom - rect.top
                
                // Example: font ascent -40 and descent 10 give a height of 50; a 70-pixel image
                // gives an offset of 10, so ascent becomes -50 and descent becomes 20.
                if (drHeight > fontHeight) {
                    val offset = (drHeight - fontHeight) / 2
                     ascent = pmi.ascent - offset
                     top = pmi.ascent - offset
                     bottom = pmi.descent + offset
                     descent = pmi.descent + offset
                } else {
                    // Image is not taller than the text
                     ascent = -rect.bottom
                     descent = 0
                     top = -rect.bottom
                     bottom = 0
                }
            }
        }
        // The span's width is bounds.right; line metrics change only when the caller passes fm.
        return rect.right
    }
}
