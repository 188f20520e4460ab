/*
 * Places one small dot view at the centre of each given rectangle inside this ViewGroup and wires
 * each dot's clicks through the page's click-binding helpers. setDotRects creates the dots and
 * tags each one with its RectF. onMeasure and onLayout then centre each child on the entry of
 * rects at the same index. hideDot uses the tags to hide one dot and show the rest. pager must be
 * assigned before setDotRects runs.
 */
package com.renvovia.dynamic.image.search.widget

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import androidx.media3.common.a_2
import androidx.work.b0_2
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.library.bean.NbEventBean

class CropDotView(context: Context) : ViewGroup(context) {
    var rects: List<RectF> = emptyList()
    var onDotViewClickListeners: MutableList<(RectF) -> Unit> = ArrayList()
    /**
     * Read for every dot that setDotRects builds, so it must be assigned first or the lateinit
     * access throws.
     */
    lateinit var pager: Pager

    /** Hides the dot placed at [rect] and shows all other dots. */
    fun hideDot(rect: RectF) {
        for (view in this) {
            // RectF equality compares the four coordinates, so an equal copy of a rect also
            // matches, and every dot with those coordinates is hidden.
            view.visibility = if (view.tag == rect) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Each call adds new dots without removing the existing children.
     */
    fun setDotRects(rects: List<RectF>) {
        for (rect in rects) {
            val dot: View = DotView(context)
            dot.tag = rect

            val eventBean = NbEventBean(code = "app-12d7da51")
            // The click listener receives this view and the dot's rect.
            val clickCallback = SwitchClickListener(12, this, rect)
            val converter = a_2.g(pager, "pager", eventBean, "data")

            dot.setOnClickListener(BindClickListener(0, clickCallback, converter, eventBean, pager))
            b0_2.b(dot, pager, eventBean, converter, null)
            addView(dot)
        }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // rects is read by child index, so it needs at least childCount entries in the same
            // order as the dots, or this throws.
            val rectF = rects[i]
            val centerX = rectF.centerX().toInt()
            val centerY = rectF.centerY().toInt()
            // Centres the child on its rect; a 40x30 dot at centre (100, 200) is laid out at 80,
            // 185, 120, 215.
            val left = centerX - view.measuredWidth / 2
            val top = centerY - view.measuredHeight / 2
            view.layout(
                left,
                top,
                view.measuredWidth / 2 + centerX,
                view.measuredHeight / 2 + centerY
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (i in 0 until childCount) {
            // Measures every dot with the parent's specs so that measuredWidth and measuredHeight
            // are set before onLayout reads them.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}
