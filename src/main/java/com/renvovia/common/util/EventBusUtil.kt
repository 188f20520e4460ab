package com.renvovia.common.util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * Registers subscribers with the default EventBus at most once, and unregisters them safely. A
 * subscriber without @Subscribe methods (a base class registers every home activity) is left out,
 * as EventBus refuses it.
 */
object EventBusUtil {
    @JvmStatic
    fun getInstance(): EventBusUtil = this

    @JvmStatic
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber)
            } catch (e: EventBusException) {
            }
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }
}
