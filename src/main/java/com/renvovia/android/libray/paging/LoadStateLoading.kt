package com.renvovia.android.libray.paging

/**
 * The state while a load is running, before any result arrives.
 */
object LoadStateLoading : LoadStates() {
    override fun toString(): String {
        return super.toString() + "#LOADING"
    }
}
