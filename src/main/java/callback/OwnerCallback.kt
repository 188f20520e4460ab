package callback

/**
 * A listener that knows the dialog or view that set it up, so a click it forwards can reach back
 * to that owner.
 */
interface OwnerCallback {
    val owner: Any?
}
