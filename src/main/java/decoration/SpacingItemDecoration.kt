package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a LinearLayoutManager list along its orientation.
 *
 * @param space gap in dp
 * @param leading 1 also puts the gap before the first item
 * @param sides bit 1 puts the gap between neighbouring items, bit 4 also after the last item
 */
class SpacingItemDecoration(
    private val space: Float,
    private val leading: Int,
    private val sides: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val gap = (space * parent.resources.displayMetrics.density + 0.5f).toInt()
        val before = if (position == 0) (if (leading == 1) gap else 0) else if (sides and 1 != 0) gap else 0
        val after = if (position == state.itemCount - 1 && sides and 4 != 0) gap else 0
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (!horizontal) {
            outRect.top = before
            outRect.bottom = after
        } else if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.right = before
            outRect.left = after
        } else {
            outRect.left = before
            outRect.right = after
        }
    }
}
