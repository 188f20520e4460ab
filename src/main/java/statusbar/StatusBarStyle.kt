package statusbar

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
