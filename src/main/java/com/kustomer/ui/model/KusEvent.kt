package com.kustomer.ui.model

import androidx.lifecycle.Observer

/**
 * One-shot value sent through LiveData, so that a configuration change does not handle it twice.
 */
open class KusEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** The content the first time it is read, null afterwards. */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /** The content, whether or not it has been handled. */
    fun peekContent(): T = content
}

/**
 * Observer of [KusEvent]s that calls [onEventUnhandledContent] only for events not yet handled.
 */
class KusEventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<KusEvent<T>> {
    override fun onChanged(value: KusEvent<T>) {
        value.contentIfNotHandled?.let(onEventUnhandledContent)
    }
}
