package bind

import android.view.View
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean
import tracking.EventTracker

/**
 * Sets [listener] on this view and reports [event] on [pager] with every click.
 */
fun View.trackClick(pager: Pager, event: Any?, listener: View.OnClickListener?) =
    EventTracker.trackClick(this, pager, event, listener)

/**
 * A click event; each set bit of [mask] leaves out one field (1 targetType, 2 scene, 4 code).
 */
fun createClickEvent(mask: Int, targetType: String?, scene: String?, code: String?): NbEventBean =
    EventTracker.createEvent(mask, targetType, scene, code)
