// Stand-in for Spannable's Glide image span under the name d_2 (com.drake.spannable, not served): the
// image at url, loaded with Glide and drawn in place of the text it spans, d by e px, centred on the
// line; h holds the Glide options and i the loaded drawable (null until it arrives).
package com.drake.spannable.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class d_2(view: TextView, private val url: Any) : ReplacementSpan() {
    private val viewRef = WeakReference(view)
    private var requested = false

    @JvmField
    var d: Int = 0

    @JvmField
    var e: Int = 0

    @JvmField
    var h: RequestOptions? = null

    @JvmField
    val i = AtomicReference<Drawable?>()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null && e > 0) {
            val font = paint.fontMetricsInt
            val extra = e - (font.descent - font.ascent)
            fm.ascent = font.ascent - maxOf(extra, 0) / 2
            fm.descent = font.descent + maxOf(extra, 0) - maxOf(extra, 0) / 2
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return d
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = i.get()
        if (drawable == null) {
            load()
            return
        }
        canvas.save()
        canvas.translate(x, top + (bottom - top - e) / 2f)
        drawable.setBounds(0, 0, d, e)
        drawable.draw(canvas)
        canvas.restore()
    }

    private fun load() {
        val view = viewRef.get() ?: return
        if (requested) return
        requested = true
        val width = if (d > 0) d else Target.SIZE_ORIGINAL
        val height = if (e > 0) e else Target.SIZE_ORIGINAL
        Glide.with(view).load(url).apply(h ?: RequestOptions()).into(object : CustomTarget<Drawable>(width, height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                i.set(resource)
                viewRef.get()?.let { it.text = it.text }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                i.set(null)
            }
        })
    }
}
