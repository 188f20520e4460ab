package androidx.core.view

import android.view.WindowInsetsController

/**
 * System-bar steps on a window's insets controller (API 30 and later).
 */
object a3_2 {
    /** Hidden bars come back for a moment when the user swipes from the screen edge. */
    @JvmStatic
    fun m(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /** Puts back the bar appearance [appearance] saved earlier (light status and navigation bars). */
    @JvmStatic
    fun n(controller: WindowInsetsController, appearance: Int) {
        controller.setSystemBarsAppearance(
            appearance,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
        )
    }
}
