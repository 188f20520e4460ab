package app.tablayout

import com.renvovia.android.infrastructure.component.ui.tablayout.VerticalTabLayout

/** Refreshes the indicator once a changed tab mode (0), margin (1) or height (other) is laid out. */
class TabPostAction(val layout: VerticalTabLayout, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> VerticalTabLayout.onTabModeApplied(layout)
            1 -> VerticalTabLayout.onTabViewMarginApplied(layout)
            else -> VerticalTabLayout.onTabViewHeightApplied(layout)
        }
    }
}
