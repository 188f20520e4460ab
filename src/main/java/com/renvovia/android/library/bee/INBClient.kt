package com.renvovia.android.library.bee

import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean

/**
 * The tracking client: events and perf data of a page, and the page's lifecycle.
 */
interface INBClient {
    fun trackShow(pager: Pager, eventCategory: String, eventLabel: String)

    fun dispatchEvent(pager: Pager, trackingBean: NbEventBean?)

    fun reportPerf(perfBean: NbPerfBean)

    fun onPageAppear(page: Pager)

    fun onPageDisappear(page: Pager)

    fun onPageStart(page: Pager)
}
