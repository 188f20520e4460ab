package com.renvovia.android.libray.paging

/**
 * The state-cursor half of a paging query: the server hands back the state of the next page
 * (updateNext), which becomes current on next(); resetToPrev() undoes the last next().
 */
open class StatePagingQuery(val initState: Any) : PageCursor {
    var currentState: Any = initState
        private set
    var nextState: Any? = null
        private set
    private var prevState: Any? = null

    fun updateNext(state: Any) {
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
