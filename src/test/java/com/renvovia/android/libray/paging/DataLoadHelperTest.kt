/*
 * Checks how DataLoadHelper turns what its load and refresh blocks emit into items it passes on
 * and a PagingResult it keeps in state.
 */
package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class DataLoadHelperTest {

    @Test
    fun aRunRecordsWhetherItsPageWasEmptyAndWhetherMoreFollow() = runBlocking {
        val helper = DataLoadHelper<String>(
            load = { emit(PagingRequest("modules", false, false, false)) },
            refresh = { emit(PagingRequest("", true, true, false)) },
        )

        assertEquals(listOf("modules"), helper.buildLoadFlow().toList())
        // A non-empty page with all three flags false leaves the last state as loadedPageEnd.
        assertEquals(PagingResult(LoadStates.loaded, LoadStates.loaded, LoadStates.loadedPageEnd), helper.state.value)

        assertEquals(listOf(""), helper.buildRefreshFlow().toList())
        // An empty page with the first two flags true gives loadedEmpty twice and loaded last.
        assertEquals(PagingResult(LoadStates.loadedEmpty, LoadStates.loadedEmpty, LoadStates.loaded), helper.state.value)
    }

    @Test
    fun anEmittedErrorIsRecordedAndNotPassedOn() = runBlocking {
        val failure = IllegalStateException("no home page")
        val helper = DataLoadHelper<String>(load = { emit(LoadResultError(failure)) }, refresh = { emit(LoadResultError(failure)) })

        // The flow ends without items, and the error shows only in state.
        assertEquals(emptyList<String>(), helper.buildRefreshFlow().toList())
        val state = helper.state.value
        assertSame(failure, (state.loadState as LoadStateError).error)
        assertSame(failure, (state.refresh as LoadStateError).error)
        // append stays at its initial state because only refresh ran.
        assertEquals(LoadStates.init, state.append)
    }
}
