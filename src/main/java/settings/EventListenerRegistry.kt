package settings

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Listeners told when queued events are dispatched; [enqueued] is set while a dispatch is waiting
 * to run, so only one is queued at a time.
 */
object EventListenerRegistry {

    val listeners = CopyOnWriteArrayList<Listener>()

    val enqueued = AtomicBoolean(false)

    fun interface Listener {
        fun dispatch(flush: Boolean)
    }
}
