/*
 * Handles taps on the home activity's bottom navigation tabs. Listener index 0, 1 and 2 select
 * tabs 1, 2 and 3, and any other index selects tab 4. Moving to a different tab gives a tap
 * vibration and calls selectBottomTab. Re-tapping the current tab skips both.
 */
package com.renvovia.home.view

import android.view.View
import com.google.firebase.b_2
import com.renvovia.common.util.VibrateUtils
import com.renvovia.home.HomeActions

class NavTabClickListener(
    activity: NewBrandHomeActivity,
    val index: Int
) : View.OnClickListener {

    val activity: NewBrandHomeActivity = activity

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // When switching to home, the back-to-top button is rescheduled if the saved
                // "home" scroll offset is above half of b_2.k(). A missing entry counts as 0, so
                // it stays hidden.
                if (activity.selectedTabIndex != 1) {
                    VibrateUtils.vibrateTap()
                    activity.selectBottomTab(1, true)
                    val scrollY = activity.scrollPositions["home"] ?: 0
                    if (scrollY > b_2.k() / 2) {
                        activity.scheduleShowTopButton(100)
                    }
                } else {
                    // When home is already selected and the top button is visible, this scrolls
                    // home to top. Otherwise, if imgHome is visible, it scrolls to top and also
                    // refreshes. The button is hidden in both cases.
                    if (activity.binding!!.includeNavigationBottom.imgTop.visibility == View.VISIBLE) {
                        (activity.pageListeners["home"] as HomeActions?)?.scrollToTop()
                        activity.scheduleHideTopButton(100)
                    } else {
                        if (activity.binding!!.includeNavigationBottom.imgHome.visibility == View.VISIBLE) {
                            (activity.pageListeners["home"] as HomeActions?)?.scrollToTop()
                            (activity.pageListeners["home"] as HomeActions?)?.onRefresh()
                            activity.scheduleHideTopButton(100)
                        }
                    }
                }
            }

            1 -> {
                if (activity.selectedTabIndex != 2) {
                    VibrateUtils.vibrateTap()
                    activity.selectBottomTab(2, true)
                }
                // The other tabs hide the top button on every tap, even when the tab is already
                // selected.
                activity.scheduleHideTopButton(100)
            }

            2 -> {
                if (activity.selectedTabIndex != 3) {
                    VibrateUtils.vibrateTap()
                    activity.selectBottomTab(3, true)
                }
                activity.scheduleHideTopButton(100)
            }

            else -> {
                if (activity.selectedTabIndex != 4) {
                    VibrateUtils.vibrateTap()
                    activity.selectBottomTab(4, true)
                }
                activity.scheduleHideTopButton(100)
            }

        }
    }
}
