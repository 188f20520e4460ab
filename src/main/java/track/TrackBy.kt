package track

import android.view.View
import com.renvovia.android.library.bee.page.AlbeDorType
import com.renvovia.android.library.bee.page.PageManager
import tracking.EventTracker

/** Reports [event] as a click on the page [type] names each time the view is tapped, then runs [onClick]. */
fun View.trackBy(type: AlbeDorType, event: Any?, onClick: (View) -> Unit) {
    val pager = when (type) {
        AlbeDorType.DEFAULT -> PageManager.pager
    }
    EventTracker.bindClick(this, pager, event, View.OnClickListener(onClick))
}
