package callback

/**
 * Told the outcome of a component event: key names the event or step, data carries its result.
 * Returns whether the call was handled.
 */
interface EventCallback {
    fun onCall(key: String, data: Any?): Boolean
}
