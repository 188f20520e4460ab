/*
 * Fails with an IllegalStateException, without a message, when the condition is false.
 */
package checks

object StateChecks {

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
