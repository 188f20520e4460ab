package deferred

/**
 * Supplies a value that may only become available later.
 */
interface ValueProvider<T> {
    fun get(): T
}
