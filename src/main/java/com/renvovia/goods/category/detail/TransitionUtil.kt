package com.renvovia.goods.category.detail

/**
 * The list's transition state, reset on every scroll. Nothing in the sources sets such a state,
 * so there is nothing to reset yet.
 */
class TransitionUtil private constructor() {

    fun resetState() {}

    companion object {
        private val instance = TransitionUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
