/*
 * Traces the page number and page state that PagingLoadHelper hands its loader on the first load,
 * a failed load-more, its retry and a refresh.
 */
package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PagingLoadHelperTest {

    @Test
    fun aFailedNextPageIsAskedForAgainAndARefreshStartsOver() = runBlocking {
        val asked = ArrayList<Pair<Int, Any>>()
        var fail = false
        val query = CombinedPagingQuery(PageCounter(1), StatePagingQuery("first"))
        val helper = PagingLoadHelper<String>(query) {
            asked += it.pageQuery.currentPage to it.stateQuery.currentState
            // Each call records what it was asked for, then either fails or answers with a page
            // named after its number.
            if (fail) LoadResultError(IllegalStateException("offline")) else PagingRequest("page ${it.pageQuery.currentPage}", true, false, false)
        }

        helper.buildLoadFlow().single()
        // The answer names the state of the next page; it becomes current with that page.
        query.stateQuery.updateNext("after 1")
        fail = true
        // single requires the flow to emit exactly once.
        assertTrue(helper.buildLoadMoreFlow().single() is LoadResultError<*>)
        assertFalse(helper.loading.value)
        fail = false
        helper.buildLoadMoreFlow().single()
        helper.buildRefreshFlow().single()
        // The failed page 2 is asked for again with the same state. The refresh goes back to page
        // 1 and the first state.
        assertEquals(listOf(1 to "first", 2 to "after 1", 2 to "after 1", 1 to "first"), asked)
    }
}
