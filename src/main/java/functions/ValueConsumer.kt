package functions

/**
 * Receives one value.
 */
interface ValueConsumer<T> {
    fun accept(obj: T)
}
