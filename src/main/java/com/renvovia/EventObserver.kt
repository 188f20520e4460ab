package com.renvovia

import androidx.lifecycle.Observer

/** Hands each posted value to [onEvent] as the type the screen expects. */
class EventObserver<T>(private val kind: Int, private val onEvent: (T) -> Unit) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        onEvent(value as T)
    }
}
