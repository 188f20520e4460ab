/*
 * Runs deferred UI work on a GoodsImageZoomActivity and picks its action by type: 0 scrolls the
 * selected child of the SKU container into view, and any other value re-applies zoom setup to the
 * current zoom view. Both branches do nothing once the activity is finishing or destroyed.
 */
package zoom

import com.renvovia.details.databinding.DetailsMainZoomImageNewBinding
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity

class ZoomActivityTask(
    private val activity: GoodsImageZoomActivity,
    private val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                val zoomImageSkuContainer =
                    (activity.binding as DetailsMainZoomImageNewBinding).zoomImageSkuContainer
                // Stops at the first selected child; if none is selected, nothing scrolls.
                for (position in 0..<zoomImageSkuContainer.childCount) {
                    zoomImageSkuContainer.getChildAt(position).takeIf { chidlView -> chidlView.isSelected }
                        ?.also { view ->
                            activity.scrollSkuIntoView(view)
                            return
                        }
                }
            }

            else -> {
                if (activity.isFinishing || activity.isDestroyed) return
                val zoom = activity.getCurrentZoomView()
                activity.setupZoomView(zoom)
            }
        }
    }
}
