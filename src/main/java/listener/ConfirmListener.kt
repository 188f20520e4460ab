/*
 * Single-method callback run on confirm, usable as a Kotlin lambda.
 */
package listener

fun interface ConfirmListener {

    fun onConfirm()
}
