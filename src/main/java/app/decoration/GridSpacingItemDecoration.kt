package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.EnvManager

/**
 * Spaces the columns of a GridLayoutManager evenly, with no offset at the outer edges,
 * and puts the vertical spacing above every row except the first.
 *
 * @param spacing The desired spacing between columns.
 * @param verticalSpacing The desired spacing between rows.
 */
class GridSpacingItemDecoration(
    private val spacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so any side not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state)

        // Get the LayoutManager, which is expected to be a GridLayoutManager
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return

        val spanCount = layoutManager.spanCount // Get the number of columns
        val position = parent.getChildAdapterPosition(view)
        // Calculate the column index of the current item (0-based)
        val column = position % spanCount

        // Split the spacing between the left and right sides of each item so that
        // every gap inside a row has the full spacing width; RTL mirrors the sides.
        val isRtl=EnvManager.isRtl(parent.context)
        if (isRtl){
            outRect.right = column * spacing / spanCount
            outRect.left = spacing - (column + 1) * spacing / spanCount
        }else{
            // With spacing 30 and 3 columns, the left/right offsets are 0/20, 10/10 and 20/0, so
            // each inner gap is 20+10 = 30 and the outer edges get 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }


        // Vertical spacing logic
        if (position / spanCount != 0) { // Not the first row
            outRect.top = verticalSpacing
            outRect.bottom = 0
        }
    }
}
