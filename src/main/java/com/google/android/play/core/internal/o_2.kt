package com.google.android.play.core.internal

import android.view.View
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean
import tracking.EventTracker

/**
 * Tracked clicks.
 */
object o_2 {

    /** Sets [listener] on [view]; every click also reports [bean] on [pager]. */
    @JvmStatic
    fun c(view: View, pager: Pager, bean: NbEventBean?, listener: View.OnClickListener?) {
        view.setOnClickListener(BindClickListener(0, listener, ExposeConfig.getConverter(), bean, pager))
    }

    /** A new event for [targetType] in [scene] with [code]; any of them may be null. */
    @JvmStatic
    fun o(targetType: String?, scene: String?, code: String?): NbEventBean =
        EventTracker.createEvent(targetType, scene, code)
}
