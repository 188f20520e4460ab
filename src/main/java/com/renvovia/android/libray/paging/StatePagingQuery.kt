package com.renvovia.android.libray.paging

/**
 * The state-cursor half of a paging query: the server hands back the state of the next page
 * (updateNext), which becomes current on next(); resetToPrev() undoes the last next().
 */
open class StatePagingQuery<S>(val initState: S) : PageCursor {
    var currentState: S = initState
        private set
    var nextState: S? = null
        private set
    private var prevState: S? = null

    fun updateNext(state: S) {
        nextState = state
    }

    override fun next() {
        val next = nextState ?: return
        prevState = currentState
        currentState = next
        nextState = null
    }

    override fun resetToInit() {
        currentState = initState
        nextState = null
        prevState = null
    }

    override fun resetToPrev() {
        val prev = prevState ?: return
        nextState = currentState
        currentState = prev
        prevState = null
    }
}
