package com.renvovia.android.library.bee.expose

import com.renvovia.library.bean.NbEventBean
import albedor.EventTracker

class EventConverterImpl : ExposeConverter {
    /**
     * Only show, callback and click are passed to EventTracker, with the timestamp as a string.
     * The event's nbEventBean is returned even when eventBean is null; data that is a plain
     * NbEventBean is returned as it is.
     */
    fun reportEvent(t: Any?, eventType: String, perTimestamp: Long): NbEventBean? {
        val ex = t as? ExposeEvent ?: return t as NbEventBean?
        val tackBean = ex.eventBean
        if (tackBean != null) {
            when (eventType) {
                "show" -> {
                    EventTracker.trackAction("show", tackBean.ec, tackBean.el, tackBean.ev, perTimestamp.toString())
                }
                "callback" -> {
                    EventTracker.trackAction("callback", tackBean.ec, tackBean.el, tackBean.ev, perTimestamp.toString())
                }
                "click" -> {
                    EventTracker.trackAction("click", tackBean.ec, tackBean.el, tackBean.ev, perTimestamp.toString())
                }
            }
        }
        return ex.nbEventBean
    }

    /**
     * Gives the same result as reportEvent without tracking anything.
     */
    override fun convert(t: Any): NbEventBean? {
        val ex = t as? ExposeEvent ?: return t as NbEventBean
        return ex.nbEventBean
    }
}
