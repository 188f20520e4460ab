package screen

import android.content.res.Resources

object ScreenUtils {

    /**
     * Width of the device display in pixels, in the current orientation.
     */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
