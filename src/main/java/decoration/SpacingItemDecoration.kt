package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of [space] dp between neighbouring items of a linear list, along [orientation]
 * (RecyclerView.HORIZONTAL or VERTICAL); the first item gets none, so the list's edges stay flush.
 */
class SpacingItemDecoration(
    private val space: Float,
    private val orientation: Int = RecyclerView.VERTICAL,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) {
            outRect.setEmpty()
            return
        }
        val gap = (space * view.resources.displayMetrics.density + 0.5f).toInt()
        when {
            orientation == RecyclerView.VERTICAL -> outRect.set(0, gap, 0, 0)
            parent.layoutDirection == View.LAYOUT_DIRECTION_RTL -> outRect.set(0, 0, gap, 0)
            else -> outRect.set(gap, 0, 0, 0)
        }
    }
}
