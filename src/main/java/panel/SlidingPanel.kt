package panel

import android.view.View

/**
 * A panel that slides vertically; [updateOffset] is told its current translation.
 */
interface SlidingPanel {
    val panelView: View

    fun updateOffset(offset: Float)
}
