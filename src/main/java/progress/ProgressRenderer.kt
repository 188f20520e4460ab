package progress

import android.view.View

/**
 * Draws an animated progress indicator into [hostView], shifted by [offset].
 */
interface ProgressRenderer {
    var offset: Float
    val hostView: View?
}
