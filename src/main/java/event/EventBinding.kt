package event

import android.view.View
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean
import tracking.EventTracker

/**
 * Runs [onClick] on every click of this view and reports [bean] on [pager] with it.
 */
fun View.setEventBean(pager: Pager, bean: NbEventBean, onClick: (View) -> Unit) =
    EventTracker.trackClick(this, pager, bean) { onClick(it) }
