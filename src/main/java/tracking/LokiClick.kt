package tracking

import android.view.View
import com.renvovia.android.library.bee.page.Pager

/**
 * Tracks clicks on a tab of the bottom navigation bar: each click reports a "navBar" click event
 * with the tab's target type, event code and extra values, then runs onClick.
 */
fun View.lokiSetOnClick(
    pager: Pager,
    targetType: String,
    code: String,
    extend: Map<String, String?>?,
    onClick: () -> Unit
) {
    val event = EventTracker.navBarClickEvent(targetType, code).apply { this.extend = extend }
    EventTracker.bindClick(this, pager, event) { onClick() }
}
