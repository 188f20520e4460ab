package app.popup

import android.graphics.Color

/**
 * Colours shared by the app's popups; [primaryColor] marks focused inputs.
 */
object PopupColors {
    @JvmField
    var primaryColor: Int = Color.parseColor("#121212")
}
