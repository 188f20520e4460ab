package colorutils

import androidx.core.graphics.ColorUtils

object ColorBlender {

    /** The color [fraction] of the way from [startColor] to [endColor]. */
    @JvmStatic
    fun blend(fraction: Float, startColor: Int, endColor: Int): Int =
        ColorUtils.blendARGB(startColor, endColor, fraction.coerceIn(0f, 1f))
}
