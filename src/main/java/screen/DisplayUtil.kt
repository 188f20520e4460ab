package screen

import android.content.Context
import util.DensityUtils

/**
 * Sizes for laying out the goods detail page: dp to pixels, and the screen width in pixels.
 */
object DisplayUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = DensityUtils.dp2px(context, dp.toFloat())

    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()
}
