package com.renvovia.android.library.bee.page

/**
 * Told when its pager's page shows or hides. NBClient calls onPagerShow and onPagerHide; a
 * listener overrides the pair it cares about.
 */
interface PagerCallback {
    fun onPagerShow(pager: Pager) {
        onPageAppear(pager)
        onPageEnter(pager)
    }

    fun onPagerHide(pager: Pager) {
        onPageDisappear(pager)
        onPageLeave(pager)
    }

    fun onPageAppear(pager: Pager) {}

    fun onPageDisappear(pager: Pager) {}

    fun onPageEnter(pager: Pager) {}

    fun onPageLeave(pager: Pager) {}
}
