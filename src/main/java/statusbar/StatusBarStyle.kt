package statusbar

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.common.base.AbstractBaseActivity

/**
 * Applies the bars the page sets up in setupImmersionBar (most pages only configure the activity's
 * ImmersionBar there, without applying it).
 */
fun AbstractBaseActivity.setStatusBarStyle() {
    setupImmersionBar()
    ImmersionBar.with(this).init()
}

/**
 * The web container's bars on resume: light status and navigation bars with dark icons, as it
 * sets them up, unless [style] (dark icons only for "dark", as setStatusBarAppearance takes it)
 * or [colorRes] say otherwise.
 */
fun AbstractBaseActivity.resetStatusBarStyle(style: String?, @ColorRes colorRes: Int?) {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = style == null || style == "dark"
    window.navigationBarColor = ContextCompat.getColor(this, colorRes ?: android.R.color.white)
}
