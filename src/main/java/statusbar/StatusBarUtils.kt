package statusbar

import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar

/**
 * Sets the navigation bar to [colorRes] and applies the bar.
 */
fun applyBarColor(bar: ImmersionBar, @ColorRes colorRes: Int) {
    bar.navigationBarColor(colorRes).init()
}

object StatusBarUtils {

    @JvmStatic
    fun applyColor(bar: ImmersionBar, @ColorRes colorRes: Int) = applyBarColor(bar, colorRes)
}
