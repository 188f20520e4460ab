package timer

/**
 * Told when a countdown has run out.
 */
interface TimeoutHandler {
    fun onTimeout()
}
