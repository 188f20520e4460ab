/*
 * Throws an IllegalStateException without a message whenever the condition is false.
 */
package checks

object Assertions {

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
