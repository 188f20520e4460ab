package cache

import com.renvovia.android.infrastructure.component.ui.tablayout.VerticalTabLayout

/** Applies a tab's text style after its checked state changed. */
class CacheTrimTask(val view: VerticalTabLayout.TabView, val mode: Int) : Runnable {
    override fun run() {
        VerticalTabLayout.TabView.postSetChecked(view)
    }
}
