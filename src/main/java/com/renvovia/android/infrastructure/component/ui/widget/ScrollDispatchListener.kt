/*
 * Passes a view's vertical scroll position to the target chosen by kind. Kind 0 updates a
 * ScrollToTopView's visibility, and any other kind sets parentScrollY on a CropView2's crop frame.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.view.View
import android.widget.FrameLayout
import com.renvovia.dynamic.image.search.widget.CropView2

class ScrollDispatchListener(
    private val target: FrameLayout,
    private val kind: Int
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            0 -> (target as ScrollToTopView).updateVisibility(scrollY)
            else -> (target as CropView2).cropFrameView.parentScrollY = scrollY
        }
    }

}
