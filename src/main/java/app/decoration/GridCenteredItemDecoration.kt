/*
 * Offsets each grid item so columns are evenly spaced and a short last row is shifted toward the
 * center. getItemOffsets reads the span count, the item's adapter position and the adapter's item
 * count, then derives the row and column and fills outRect. The value of mode selects one of two
 * branches: one spaces columns and centers by width, the other centers by height. Both branches
 * swap the left and right offsets when EnvManager reports a right-to-left layout.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.EnvManager
import app.storage.Helpers
import kotlin.math.roundToInt

/**
 * Defines the mode for alignment.
 */
private object GridMode {
    const val VERTICAL = 0
    const val HORIZONTAL = 1
}

/**
 * A RecyclerView.ItemDecoration to evenly space items in a GridLayoutManager
 * and center the last row if it's not full.
 */
class GridCenteredItemDecoration(
    private val spacing: Int, // Gap between columns in horizontal mode
    private val verticalSpacing: Int, // Gap between rows in horizontal mode
) : RecyclerView.ItemDecoration() {
    /**
     * Fixed to GridMode.HORIZONTAL; the when in getItemOffsets picks its branch from this value.
     */
    val mode: Int? = GridMode.HORIZONTAL
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation zeroes outRect, so any side not assigned below stays 0.
        super.getItemOffsets(outRect, view, parent, state)

        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the count is 0, so every row is treated as partial.
        val totalItemCount = parent.adapter?.itemCount ?: 0

        val verticalSpacing = verticalSpacing
        val horizontalSpacing = spacing

        when (mode) {
            GridMode.HORIZONTAL -> {
                // For example, position 7 with 3 spans lands in row 2, column 1.
                val column = position % spanCount
                val row = position / spanCount

                // Only rows after the first get verticalSpacing above them.
                if (position >= spanCount) {
                    outRect.top = verticalSpacing
                }

                // Rows before the last full multiple hold spanCount items, and the last row holds
                // the remainder. With 7 items and 3 spans, rows 0 and 1 hold 3 items and row 2
                // holds 1.
                val itemsInThisRow = if (totalItemCount / spanCount > row) {
                    spanCount
                } else {
                    totalItemCount % spanCount
                }

                var horizontalOffset = 0
                if (itemsInThisRow != spanCount) {
                    val totalHorizontalSpacing = (spanCount - 1) * horizontalSpacing
                    val availableWidth = parent.measuredWidth - totalHorizontalSpacing
                    val itemWidth = (availableWidth.toFloat() / spanCount).roundToInt()
                    // Example: width 330, spacing 15 and 3 spans give 300 available and an item
                    // width of 100. A one-item row leaves (100 + 15) * 2 = 230 unused, so the
                    // offset is 115, and column 0's LTR right offset becomes 15 - 5 - 115 = -105.
                    val unusedWidth = (itemWidth + horizontalSpacing) * (spanCount - itemsInThisRow)
                    horizontalOffset = unusedWidth / 2
                }

                val isRtl = EnvManager.isRtl(parent.context)
                if (isRtl) {
                    // In RTL the two sides swap: left gets the formula the LTR branch uses for
                    // right, and right gets the Helpers.scaleAdd result.
                    outRect.left =
                        horizontalSpacing - (horizontalSpacing * (column + 1) / spanCount) - horizontalOffset
                    outRect.right = Helpers.scaleAdd(
                        column,
                        horizontalSpacing,
                        spanCount,
                        horizontalOffset
                    )
                } else {
                    outRect.left =
                        Helpers.scaleAdd(column, horizontalSpacing, spanCount, horizontalOffset)
                    outRect.right =
                        horizontalSpacing - (horizontalSpacing * (column + 1) / spanCount) - horizontalOffset
                }
            }

            // Uses the same row, column and partial-row logic, but puts the gap for later items on
            // a side and takes the centering offset from the parent's height and verticalSpacing.
            GridMode.VERTICAL -> {

                val column = position % spanCount
                val row = position / spanCount

                if (position >= spanCount) {
                    if (EnvManager.isRtl(parent.context)) {
                        outRect.right = horizontalSpacing
                    } else {
                        outRect.left = horizontalSpacing
                    }
                }

                val itemsInThisRow = if (totalItemCount / spanCount > row) {
                    spanCount
                } else {
                    totalItemCount % spanCount
                }

                var verticalOffset = 0
                if (itemsInThisRow != spanCount) {
                    val totalVerticalSpacing = (spanCount - 1) * verticalSpacing
                    val availableHeight = parent.measuredHeight - totalVerticalSpacing
                    val itemHeight = (availableHeight.toFloat() / spanCount).roundToInt()
                    val unusedHeight = (itemHeight + verticalSpacing) * (spanCount - itemsInThisRow)
                    verticalOffset = unusedHeight / 2
                }

                val isRtl = EnvManager.isRtl(parent.context)
                if (isRtl) {
                    outRect.left =
                        verticalSpacing - (verticalSpacing * (column + 1) / spanCount) - verticalOffset
                    outRect.right = Helpers.scaleAdd(
                        column,
                        verticalSpacing,
                        spanCount,
                        verticalOffset
                    )
                } else {
                    outRect.left =
                        Helpers.scaleAdd(column, verticalSpacing, spanCount, verticalOffset)
                    outRect.right =
                        verticalSpacing - (verticalSpacing * (column + 1) / spanCount) - verticalOffset
                }
            }
        }
    }
}
