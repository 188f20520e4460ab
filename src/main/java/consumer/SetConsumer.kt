package consumer

/**
 * Receives a set of names.
 */
interface SetConsumer {
    fun accept(set: Set<String>)
}
