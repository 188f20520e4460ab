package tracking

import android.view.View
import app.tracking.EventTracker
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean

/**
 * Sets [listener] as this view's click listener and records [event] on [pager] for every click.
 */
fun View.setTrackedClickListener(pager: Pager, event: NbEventBean, listener: View.OnClickListener) {
    EventTracker.bindClickEvent(this, pager, event, listener)
}
