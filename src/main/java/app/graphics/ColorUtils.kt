package app.graphics

import android.graphics.Color

/**
 * ARGB color arithmetic.
 */
object ColorUtils {

    /**
     * A per-thread scratch array for XYZ color conversion, so callers need not allocate one.
     */
    @JvmField
    val tempXyz = ThreadLocal<DoubleArray>()

    /**
     * The color with its alpha replaced; alpha must be 0..255.
     */
    @JvmStatic
    fun setAlpha(color: Int, alpha: Int): Int {
        require(alpha in 0..255) { "alpha must be between 0 and 255." }
        return (color and 0x00ffffff) or (alpha shl 24)
    }

    /**
     * The foreground drawn over the background with source-over alpha blending.
     */
    @JvmStatic
    fun compositeColors(foreground: Int, background: Int): Int {
        val bgAlpha = Color.alpha(background)
        val fgAlpha = Color.alpha(foreground)
        val alpha = 0xff - (0xff - bgAlpha) * (0xff - fgAlpha) / 0xff
        if (alpha == 0) return 0
        fun component(fg: Int, bg: Int): Int =
            (0xff * fg * fgAlpha + bg * bgAlpha * (0xff - fgAlpha)) / (alpha * 0xff)
        return Color.argb(
            alpha,
            component(Color.red(foreground), Color.red(background)),
            component(Color.green(foreground), Color.green(background)),
            component(Color.blue(foreground), Color.blue(background))
        )
    }
}
