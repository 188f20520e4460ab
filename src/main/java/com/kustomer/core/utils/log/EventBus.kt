package com.kustomer.core.utils.log

/**
 * Minimal pub-sub utility used for log events. Subscribers receive every [publish] call.
 */
class EventBus<T> {
    /**
     * Plain list: a handler that subscribes or unsubscribes while publish is iterating gets a
     * ConcurrentModificationException.
     */
    private val subscribers = mutableListOf<(T) -> Unit>()

    fun publish(event: T) {
        for (subscriber in subscribers) {
            subscriber(event)
        }
    }

    fun subscribe(handler: (T) -> Unit) {
        subscribers.add(handler)
    }

    /**
     * Removes by equality, so pass the same lambda instance that was subscribed; only the first of
     * any duplicates goes.
     */
    fun unsubscribe(handler: (T) -> Unit) {
        subscribers.remove(handler)
    }
}
