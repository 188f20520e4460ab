package com.renvovia.android.libray.paging

/**
 * 组合页码查询与状态查询，分页操作同时作用于两者
 */
class CombinedPagingQuery(val pageQuery: PageCounter, val stateQuery: StatePagingQuery) : PageCursor {

    /**
     * Sets pageQuery directly to its initPage and resets stateQuery normally.
     */
    override fun resetToInit() {
        pageQuery.currentPage = pageQuery.initPage
        stateQuery.resetToInit()
    }

    /**
     * Both queries must move together so they stay on the same page.
     */
    override fun next() {
        pageQuery.next()
        stateQuery.next()
    }

    override fun resetToPrev() {
        pageQuery.resetToPrev()
        stateQuery.resetToPrev()
    }
}
