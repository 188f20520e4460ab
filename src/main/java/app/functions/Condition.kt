package app.functions

/**
 * Tests one value.
 */
interface Condition<T> {
    fun test(result: T): Boolean
}
