package com.renvovia.android.library.bee.expose

import com.renvovia.library.bean.NbEventBean
import com.renvovia.task.bean.EventBean

/**
 * What an exposed view reports: the bee event, and optionally the old-style category/label/value event.
 */
class ExposeEvent(val nbEventBean: NbEventBean, val eventBean: EventBean?) {
    val bean: NbEventBean
        get() = nbEventBean
}
