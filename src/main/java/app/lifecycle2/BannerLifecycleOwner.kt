/*
 * Supplies a separate lifecycle that stays RESUMED until the given origin lifecycle is destroyed,
 * and it ignores the origin's stop and pause events.
 */
package app.lifecycle2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Lifecycle owner for banners. It starts in the RESUMED state and observes [originLifecycle].
 */
class BannerLifecycleOwner(originLifecycle: Lifecycle): LifecycleOwner {
    val registry = LifecycleRegistry(this)

    init {
        // Setting RESUMED directly steps the registry through CREATED and STARTED, so observers
        // added later receive those events in order.
        registry.currentState = Lifecycle.State.RESUMED
        originLifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.currentState = Lifecycle.State.DESTROYED
                }
            }
        })
    }

    override val lifecycle: Lifecycle get() = registry
}
