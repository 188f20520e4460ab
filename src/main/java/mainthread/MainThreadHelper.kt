package mainthread

import android.os.Handler
import android.os.Looper
import util.DensityUtils

/**
 * The main thread's handler, for posting delayed work on the home screen.
 */
object MainThreadHelper {

    val handler: Handler = Handler(Looper.getMainLooper())

    /** Drops the work a previous home screen left posted. */
    fun init() {
        handler.removeCallbacksAndMessages(null)
    }

    /** The line above the bottom tabs is hidden when the remote config switch says so. */
    fun isDividerHidden(): Boolean = DensityUtils.isSwitchOn("home_tab_divider_hidden")
}
