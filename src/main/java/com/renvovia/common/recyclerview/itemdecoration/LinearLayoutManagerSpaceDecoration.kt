/*
 * Sizes each item's gap in getItemOffsets and, when a colour was given, paints the same rectangles
 * in onDraw, beneath the items; both skip the last item and children with no adapter position, and
 * both pick the side from orientation and layout direction.
 */
package com.renvovia.common.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of [size] dp between the items of a LinearLayoutManager list, along its orientation,
 * none after the last item. A [color] of 0 leaves the gap transparent; any other colour fills it.
 */
class LinearLayoutManagerSpaceDecoration(
    context: Context,
    size: Int,
    color: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * Converts dp to pixels, rounded to nearest: 8 dp at density 2.75 is 22.0 + 0.5, which
     * truncates to 22 px.
     */
    private val space = (size * context.resources.displayMetrics.density + 0.5f).toInt()

    private val paint: Paint? = if (color != 0) Paint().apply { this.color = color } else null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 5 items, position 4 gets no gap since 4 >= 4; with no adapter the count is 0, so
        // every child is skipped.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.setEmpty()
            return
        }
        if (isVertical(parent)) {
            outRect.set(0, 0, 0, space)
        } else if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(space, 0, 0, 0)
        } else {
            outRect.set(0, 0, space, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // No colour means nothing to draw; the offsets alone leave the gap transparent.
        val paint = paint ?: return
        val vertical = isVertical(parent)
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            when {
                vertical -> c.drawRect(
                    child.left.toFloat(), child.bottom.toFloat(),
                    child.right.toFloat(), (child.bottom + space).toFloat(), paint
                )
                rtl -> c.drawRect(
                    (child.left - space).toFloat(), child.top.toFloat(),
                    child.left.toFloat(), child.bottom.toFloat(), paint
                )
                else -> c.drawRect(
                    child.right.toFloat(), child.top.toFloat(),
                    (child.right + space).toFloat(), child.bottom.toFloat(), paint
                )
            }
        }
    }

    /**
     * A missing or non-linear layout manager counts as vertical, since only HORIZONTAL is tested.
     */
    private fun isVertical(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation != LinearLayoutManager.HORIZONTAL
}
