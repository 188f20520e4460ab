package app.storage

/**
 * One step run against the event store, turning its input (such as a cursor) into a result.
 */
interface StoreFunction<T, R> {
    fun apply(obj: T): R
}
