/*
 * Single-method callback run on cancel, usable as a Kotlin lambda.
 */
package listener

fun interface CancelListener {

    fun onCancel()
}
