package app.functions

/**
 * Takes one value.
 */
interface ValueConsumer<T> {
    fun accept(t: T)
}
