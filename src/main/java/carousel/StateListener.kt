package carousel

import registry.ListenerRegistry

/**
 * Told when the animation of a [ListenerRegistry] starts and ends.
 */
interface StateListener {
    fun onStart(registry: ListenerRegistry)

    fun onEnd(registry: ListenerRegistry)
}
