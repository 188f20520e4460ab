package app.functions

/**
 * Maps one value to another.
 */
interface Mapper<T, R> {
    fun apply(t: T): R
}
