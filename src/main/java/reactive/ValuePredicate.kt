package reactive

/**
 * A test on a value of a stream: true lets the value through.
 */
interface ValuePredicate {
    fun test(value: Any?): Boolean
}
