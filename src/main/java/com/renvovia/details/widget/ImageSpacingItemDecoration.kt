package com.renvovia.details.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2

/**
 * Space between the reviews of the With-photos tab of the review pop-up: every row but the first
 * keeps 16dp from the one above, and the last row keeps 16dp from the bottom edge.
 */
class ImageSpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = b_2.h(context, 16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.top = space
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = space
        }
    }
}
