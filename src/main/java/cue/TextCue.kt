package cue

import android.graphics.Bitmap
import android.text.Layout

/**
 * One subtitle cue: its text (styled or plain) or bitmap, and where and how it is laid out. Unset
 * floats hold -Float.MAX_VALUE and unset ints Int.MIN_VALUE. The KEY_ names are the bundle keys it
 * is stored under.
 */
class TextCue(
    @JvmField val text: CharSequence?,
    @JvmField val textAlignment: Layout.Alignment?,
    @JvmField val multiRowAlignment: Layout.Alignment?,
    @JvmField val bitmap: Bitmap?,
    @JvmField val line: Float,
    @JvmField val lineType: Int,
    @JvmField val textGravity: Int,
    @JvmField val size: Float,
    @JvmField val bitmapHeight: Int,
    @JvmField val verticalType: Int,
    @JvmField val shearDegrees: Float,
    @JvmField val borderColor: Float,
    @JvmField val windowColor: Float,
    @JvmField val hasColor: Boolean,
    @JvmField val backgroundColor: Int,
    @JvmField val infuse: Int,
    @JvmField val shadowOuterColor: Float,
) {
    companion object {
        const val KEY_TEXT = "text"
        const val KEY_SPANS = "spans"
        const val KEY_TEXT_ALIGNMENT = "textAlignment"
        const val KEY_MULTI_ROW_ALIGNMENT = "multiRowAlignment"
        const val KEY_BITMAP = "bitmap"
        const val KEY_BITMAP_BYTES = "bitmapBytes"
        const val KEY_LINE = "line"
        const val KEY_LINE_TYPE = "lineType"
        const val KEY_TEXT_GRAVITY = "textGravity"
        const val KEY_SIZE = "size"
        const val KEY_BITMAP_HEIGHT = "bitmapHeight"
        const val KEY_VERTICAL_TYPE = "verticalType"
        const val KEY_SHEAR_DEGREES = "shearDegrees"
        const val KEY_BORDER_COLOR = "borderColor"
        const val KEY_WINDOW_COLOR = "windowColor"
        const val KEY_HAS_COLOR = "hasColor"
        const val KEY_BACKGROUND_COLOR = "backgroundColor"
        const val KEY_INFUSE = "infuse"
        const val KEY_SHADOW_OUTER_COLOR = "shadowOuterColor"
    }
}
