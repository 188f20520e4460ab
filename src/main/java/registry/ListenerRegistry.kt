package registry

import carousel.StateListener

/**
 * Holds the listeners told when an animation driven for this registry starts and ends.
 */
open class ListenerRegistry {
    val listeners: MutableList<StateListener> = ArrayList()
}
