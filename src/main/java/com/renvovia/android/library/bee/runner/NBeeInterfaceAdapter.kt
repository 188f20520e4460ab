/*
 * Gives every NBeeInterface callback an empty body, so a subclass overrides only the page, event,
 * performance, bean and URL callbacks it needs. None of these overrides keeps state or forwards
 * anything, so calls a subclass leaves alone are ignored.
 */
package com.renvovia.android.library.bee.runner

import com.renvovia.library.NBeeInterface
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.library.bean.NbTrackingBean
import com.renvovia.task.bean.TackingActionBean
import com.renvovia.task.bean.TackingCommonBean

open class NBeeInterfaceAdapter : NBeeInterface() {
    override fun onPageEnter(pageName: String?) {
    }

    override fun onPageAppear(pageName: String?) {
    }

    /**
     * The stay time and fps reported when a page disappears are discarded here.
     */
    override fun onPageDisappear(pageName: String?, time: Long, fps: Int) {
    }

    override fun commitBeeEvent(eventBean: NbEventBean?) {
    }

    override fun commitUlogEvent(actionBean: TackingActionBean?) {
    }

    override fun commitBeePerf(perfBean: NbPerfBean?) {
    }

    override fun flush() {
    }

    override fun updateUlogCommonBean(commonBean: TackingCommonBean?) {
    }

    override fun updateBeeCommonBean(trackingBean: NbTrackingBean?) {
    }

    override fun updateTrackUrl(type: String?, url: String?) {
    }

    override fun updateShadowClientName(type: String?, name: String?) {
    }
}
