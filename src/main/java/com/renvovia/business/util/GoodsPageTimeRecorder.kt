package com.renvovia.business.util

import com.renvovia.business.util.GoodsPageTimeTracker.State

/**
 * The viewing times of one goods: the time spent in each state, and how long each colour was shown.
 */
class GoodsPageTimeRecorder(val goodsId: Int) {
    var state: State? = State.INITIALIZE
    var pausedState: State? = null
    var isFinished: Boolean = false
    var sizeRecommendPending: Boolean = false
    var reviewListPending: Boolean = false
    var isDataLoaded: Boolean = false
    var isForeground: Boolean = false

    /** Milliseconds spent in each state so far. */
    val durations = LinkedHashMap<State, Long>()
    private var stateStartTime = 0L

    var pageStartTime: Long = 0L
    var colorPicId: Int = 0
    var colorExpoStartTime: Long = 0L
    var colorExpoStarted: Boolean = false
    val colorExpoItems = LinkedHashMap<Int, ColorExpoItem>()
    var currentColorExpoItem: ColorExpoItem? = null

    val pageKey: String
        get() = goodsId.toString()

    /** Notes when the page was first shown. */
    fun markStart(time: Long) {
        if (pageStartTime == 0L) pageStartTime = time
    }

    /**
     * Closes the running span of state at time (and of the colour on show); with keepRunning the
     * span starts again at time.
     */
    fun recordState(state: State, time: Long, keepRunning: Boolean) {
        if (this.state == state && stateStartTime > 0L && time > stateStartTime) {
            durations[state] = (durations[state] ?: 0L) + (time - stateStartTime)
        }
        currentColorExpoItem?.let { item ->
            if (colorExpoStarted && time > colorExpoStartTime) {
                item.expoDuration += time - colorExpoStartTime
                colorExpoItems[item.colorId] = item
                colorExpoStartTime = time
            }
        }
        stateStartTime = if (keepRunning) time else 0L
    }

    /** Moves to newState at time, adding the time spent in the state left. */
    fun record(newState: State, time: Long = System.currentTimeMillis()) {
        val current = state
        if (current != null && current.isTimed()) recordState(current, time, false)
        state = newState
        stateStartTime = if (newState.isTimed()) time else 0L
    }

    /** Returns to a state left earlier (e.g. after a pause), timing it from now. */
    fun restore(state: State?) {
        if (state == null) return
        this.state = state
        stateStartTime = if (state.isTimed()) System.currentTimeMillis() else 0L
    }

    private fun State.isTimed(): Boolean =
        this != State.INITIALIZE && this != State.PAUSE && this != State.END

    companion object {
        @JvmStatic
        fun record(recorder: GoodsPageTimeRecorder, state: State, time: Long = System.currentTimeMillis()) {
            recorder.record(state, time)
        }
    }
}
