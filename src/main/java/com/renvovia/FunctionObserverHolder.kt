package com.renvovia

import androidx.lifecycle.Observer

/**
 * Hands each value that a LiveData emits to the given function.
 */
class FunctionObserverHolder<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
