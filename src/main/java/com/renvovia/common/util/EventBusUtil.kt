package com.renvovia.common.util

import org.greenrobot.eventbus.EventBus

/**
 * Registers subscribers with the default EventBus at most once, and unregisters them safely.
 */
object EventBusUtil {
    @JvmStatic
    fun getInstance(): EventBusUtil = this

    @JvmStatic
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }
}
