package com.renvovia.android.libray.paging

/**
 * 组合页码查询与状态查询，分页操作同时作用于两者
 */
class CombinedPagingQuery<T>(val q1: PagingCursor<T>, val q2: StatePagingQuery)
    : PageCursor<T> {

    /**
     * Sets q1 directly to its initPage and resets q2 normally.
     */
    override fun resetToInit() {
        q1.currentPage = q1.initPage
        q2.resetToInit()
    }

    /**
     * Both queries must move together so they stay on the same page.
     */
    override fun next() {
        q1.next()
        q2.next()
    }

    override fun resetToPrev() {
        q1.resetToPrev()
        q2.resetToPrev()
    }
}
